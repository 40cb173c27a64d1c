/*
 * Per-tick driver that ties the detector, the calculator and the renderer to the game loop. Each
 * OnTickInGame call recomputes the entity map when the tick counter passes refreshTimer or the
 * detector reports a direction change, reads the two hotkeys to cycle the distance and entity-type
 * filters, advances the timers, and draws the radar and any status message while no menu or debug
 * screen is open. Filter changes are saved through the configuration class, and the entity-type
 * setting lives in the renderer singleton.
 */
package dordetec;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class DordeTecRunner //entry point between Minecraft and the DordeTec logic
{
	private DordeTec detector = null;
	
	
	private int distanceKey = Keyboard.KEY_F;
	private boolean enabled = true;
	private int entityTypeKey = Keyboard.KEY_G;
	private String message = "";
	
	/**
	 * Set to 20 after a filter change and lowered once per tick, so both filter changes are
	 * ignored for the next 20 ticks.
	 */
	private int keyCooldown = 0;
	/**
	 * Latches after a key acts and clears only when both keys are up, so holding a key changes the
	 * filter once.
	 */
	private boolean isPressed = false;
	/**
	 * Ticks between forced map recalculations; timer counts ticks since the last one.
	 */
	private int refreshTimer = 200;
	private int timer = 0;
	/**
	 * Countdown in ticks for showing the status message.
	 */
	private int messageTimer = 0;
	
	
	public DordeTecRunner(){ //constructor
		try
		{
			detector = new DordeTec();
			DordeTecConfiguration.initDetector(this, detector);
			
			DordeTecConfiguration.loadEntities();
		} 
		catch (Exception e){	e.printStackTrace();}
	}
	
	//synchronized block, prevent this task from being executed in parallel (what we want in this case...)
	private synchronized void calcMap(){
		DordeTecCalculator.getInstance().mapCalcDetector(detector);
	}
	
	private void changeDisplayedEntityType(){
		
		if(this.keyCooldown>0) return;
		
		// Cycles ALL, MOBSONLY, MOBS_NEUTPASS, MOBS_HOST, PLAYERSONLY, then back to ALL; any other
		// value is left as is but still saved and still starts the cooldown.
		if(DordeTecRenderer.getInstance().getEntityTypeDisplayed()==DordeTecRenderer.ENTITIESDISP_ALL){
			DordeTecRenderer.getInstance().setEntityTypeDisplayed(DordeTecRenderer.ENTITIESDISP_MOBSONLY);
			message = "Type of entity displayed: All Mobs";
		}
		else if(DordeTecRenderer.getInstance().getEntityTypeDisplayed()==DordeTecRenderer.ENTITIESDISP_MOBSONLY){
			DordeTecRenderer.getInstance().setEntityTypeDisplayed(DordeTecRenderer.ENTITIESDISP_MOBS_NEUTPASS);
			message = "Type of entity displayed: Neutral and passive mobs only";
		}
		else if(DordeTecRenderer.getInstance().getEntityTypeDisplayed()==DordeTecRenderer.ENTITIESDISP_MOBS_NEUTPASS){
			DordeTecRenderer.getInstance().setEntityTypeDisplayed(DordeTecRenderer.ENTITIESDISP_MOBS_HOST);
			message = "Type of entity displayed: Hostile mobs only";
		}
		else if(DordeTecRenderer.getInstance().getEntityTypeDisplayed()==DordeTecRenderer.ENTITIESDISP_MOBS_HOST){
			DordeTecRenderer.getInstance().setEntityTypeDisplayed(DordeTecRenderer.ENTITIESDISP_PLAYERSONLY);
			message = "Type of entity displayed: Players only";
		}
		else if(DordeTecRenderer.getInstance().getEntityTypeDisplayed()==DordeTecRenderer.ENTITIESDISP_PLAYERSONLY){
			DordeTecRenderer.getInstance().setEntityTypeDisplayed(DordeTecRenderer.ENTITIESDISP_ALL);
			message = "Type of entity displayed: All entities (players and mobs)";
		}
		
		DordeTecConfiguration.writeCurrentConf(detector); 
		
		keyCooldown = 20;
	}
	
	private void changeDistanceFilter(){
		
		if(this.keyCooldown>0) return;
		
		// Cycles 200, 100, 50, 30, 0, then back to 200; the renderer labels these ALL, FAR, CLOSE,
		// NEARBY and HIDDEN.
		if(detector.getDistanceFilter()==200){
			detector.setDistanceFilter(100);
			message = "Distance filter: Far entities (distance < 100)";
		}
		else if(detector.getDistanceFilter()==100){
			detector.setDistanceFilter(50);
			message = "Distance filter: Close entities (distance < 50)";
		}
		else if(detector.getDistanceFilter()==50){
			detector.setDistanceFilter(30);
			message = "Distance filter: Nearby entities (distance < 30)";
		} 
		else if(detector.getDistanceFilter()==30){
			detector.setDistanceFilter(0);
			message = "Distance filter: Detector hidden";
		} 
		else if(detector.getDistanceFilter()==0){
			detector.setDistanceFilter(200);
			message = "Distance filter: All entities (no distance filter)";
		} 
		
		
		DordeTecConfiguration.writeCurrentConf(detector);
		
		keyCooldown = 20;
	}

	
    //check if the game / GUI is  "paused"
	private boolean isMenuShowing(){
		return DordeTec2MinecraftProxy.getMenu() != null || DordeTec2MinecraftProxy.showDebugInfo();
	}
	
	
	public boolean OnTickInGame(Minecraft mc){ //called by Minecraft in a loop
		// Keeps the first Minecraft instance seen in DordeTec's static field.
		if(DordeTec.game == null) DordeTec.game = mc;
		
    	// enabled still holds the previous tick's menu state here, because it is updated further
    	// down.
    	if (enabled && !detector.isHidden())
    	{ 
    		if (timer > refreshTimer || detector.isDirectionChanged()){ //prevent from computing if the detector is hidden
    			
    			this.calcMap();
    			timer = 0;
    		}
    	}
    	
    	if(!isMenuShowing()){
	    	// If both keys are held, the distance key wins and the entity key waits until both are
	    	// released.
	    	if(Keyboard.isKeyDown(distanceKey) && !isPressed){
	    		changeDistanceFilter();
	    		isPressed = true;
	    	}
	    	else if(Keyboard.isKeyDown(entityTypeKey) && !isPressed){
	    		changeDisplayedEntityType();
	    		isPressed = true;
	    	}
	    	else if(!Keyboard.isKeyDown(distanceKey) && !Keyboard.isKeyDown(entityTypeKey)){
	    		isPressed = false;
	    	}
    	}
    	if (isMenuShowing())
        {
           enabled = false;
        }
        else
        {
        	enabled = true;
        }
        
    	DordeTecRenderer.getInstance().refreshWindowSize();
    	
    	detector.refreshDirection();
    	
    	// A new message starts a 500-tick countdown, already 499 after this tick; when it reaches
    	// 0 the message is cleared. A message that replaces one still counting down keeps the
    	// remaining time.
    	if(!message.equals("") && messageTimer==0) messageTimer = 500;
    	if(messageTimer>0) messageTimer--;
    	if(keyCooldown>0) keyCooldown--;
    	timer++;
    	if(messageTimer==0 && !(message.equals("")) ) message = "";
		
		if (enabled) //display if not hidden / or not in menu / debug ?
		{
			renderMap();
			
			if(messageTimer>0)DordeTec2MinecraftProxy.write(message, 20, 20, 0xffffff);

			
			//revert GL changes...
			GL11.glDepthMask(true);
	        GL11.glDisable(GL11.GL_BLEND);
	        GL11.glEnable(GL11.GL_DEPTH_TEST);
	        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
		return true;

	}
	/**
	 * Synchronized like calcMap, so rendering and map calculation on this runner never overlap.
	 */
	private synchronized void renderMap(){
		DordeTecRenderer.getInstance().renderRadar(detector);
	}
	
	public void setDistanceKey(int distanceKey){
		this.distanceKey = distanceKey;
	}
	public void setEntityTypeKey(int entTypeKey){
		this.entityTypeKey = entTypeKey;
	}
}
