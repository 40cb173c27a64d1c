package dordetec;

import org.lwjgl.opengl.GL11;

/**
 * Singleton that draws the radar overlay. The ENTITIESDISP_* values select which entity types are
 * drawn.
 */
public class DordeTecRenderer
{
	//displayed entities settings
	public static final int ENTITIESDISP_ALL = 1;
	public static final int ENTITIESDISP_MOBSONLY = 2;
	public static final int ENTITIESDISP_MOBS_NEUTPASS = 3;
	public static final int ENTITIESDISP_MOBS_HOST = 4;
	public static final int ENTITIESDISP_PLAYERSONLY = 5;
	
	
	/**
	 * Created lazily by getInstance without synchronization.
	 */
	private static DordeTecRenderer renderer = null;
	
	
	
	private float direction;
	private float directionV;
	private int entityTypeDisplayed = ENTITIESDISP_ALL;
	
	private int displayList = 0;
	
	private int scHeight;
	private int scWidth;
	
	
	public static DordeTecRenderer getInstance(){
		if(renderer==null) renderer = new DordeTecRenderer();		
		return renderer;
	}
	
	
	/**
	 * Text is drawn at half scale, so coordinates are doubled: scHeight*2-30 lands 15 screen
	 * pixels above the bottom edge. A distance filter other than 200, 100, 50, 30 or 0 prints no
	 * distance line.
	 */
	private void displayCurrentSettings(DordeTec pd){
		GL11.glPushMatrix();
		GL11.glScalef(0.5f, 0.5f,1.0f);
		DordeTec2MinecraftProxy.write("DordeTec:", 10, scHeight*2-30, 0xffffff);
		if(pd.getDistanceFilter()==200)DordeTec2MinecraftProxy.write("-Distance: ALL", 10, scHeight*2-20, 0xffffff);
		else if(pd.getDistanceFilter()==100)DordeTec2MinecraftProxy.write("-Distance: FAR", 10, scHeight*2-20, 0xffffff);
		else if(pd.getDistanceFilter()==50)DordeTec2MinecraftProxy.write("-Distance: CLOSE", 10, scHeight*2-20, 0xffffff);
		else if(pd.getDistanceFilter()==30)DordeTec2MinecraftProxy.write("-Distance: NEARBY", 10, scHeight*2-20, 0xffffff);
		else if(pd.getDistanceFilter()==0)DordeTec2MinecraftProxy.write("-Distance: HIDDEN", 10, scHeight*2-20, 0xffffff);
		if(entityTypeDisplayed==ENTITIESDISP_MOBSONLY)DordeTec2MinecraftProxy.write("-Entities: MOBS ONLY", 10, scHeight*2-10, 0xffffff);
		else if(entityTypeDisplayed==ENTITIESDISP_MOBS_NEUTPASS)DordeTec2MinecraftProxy.write("-Entities: MOBS NEUTRAL&PASSIVE", 10, scHeight*2-10, 0xffffff);
		else if(entityTypeDisplayed==ENTITIESDISP_MOBS_HOST)DordeTec2MinecraftProxy.write("-Entities: MOBS HOSTILE", 10, scHeight*2-10, 0xffffff);
		else if(entityTypeDisplayed==ENTITIESDISP_PLAYERSONLY)DordeTec2MinecraftProxy.write("-Entities: PLAYERS ONLY", 10, scHeight*2-10, 0xffffff);
		else if(entityTypeDisplayed==ENTITIESDISP_ALL)DordeTec2MinecraftProxy.write("-Entities: ALL", 10, scHeight*2-10, 0xffffff);
		GL11.glScalef(1.0f, 1.0f,1.0f);
		GL11.glPopMatrix();
	}
	
	public int getEntityTypeDisplayed(){
		return entityTypeDisplayed;
	}
	
	/**
	 * Horizontal distance picks the text scale, e.g. 45 gives 0.6. At 10 or less the scale stays
	 * 1.0.
	 */
	private float getScale(Entity ent, DordeTec pd){
		float scale = 1.0f;
		if(ent.getDistanceXZ()>100) scale = 0.3f;
		else if(ent.getDistanceXZ()>70) scale = 0.4f;
		else if(ent.getDistanceXZ()>50) scale = 0.5f;
		else if(ent.getDistanceXZ()>40) scale = 0.6f;
		else if(ent.getDistanceXZ()>30) scale = 0.7f;
		else if(ent.getDistanceXZ()>20) scale = 0.8f;
		else if(ent.getDistanceXZ()>10) scale = 0.9f;
		return scale;
	}
	
	/**
	 * True when angle lies from delta degrees before dir to under delta degrees after it on the
	 * 0-360 circle. Near 0 or 360 the window is split in two, e.g. dir=30, delta=90 gives [0,120)
	 * and [300,360).
	 */
	private boolean isEntityInFront(float angle, float dir, float delta){
		boolean displayEntity = true;
		float minAngle1 = dir-delta; //check if the entity is in front or not (relative angle)
		float minAngle2 = dir;
		float maxAngle1 = dir;
		float maxAngle2 = dir+delta;
		
		if(dir<delta){
			minAngle1 = 0f;
			minAngle2 = dir+delta;
			maxAngle1 = 360+dir-delta;
			maxAngle2 = 360f;
		}
		else if(dir>360-delta){
			minAngle1 = 0;
			minAngle2 = dir+delta-360;
			maxAngle1 = dir-delta;
			maxAngle2 = 360f;
		}
		
		if(!(angle>=minAngle1 && angle<minAngle2) && !(angle>=maxAngle1 && angle<maxAngle2)) displayEntity = false;
		return displayEntity;
	}
	
	/**
	 * Any setting outside the four filters shows every type.
	 */
	private boolean isEntityTypeToDisplay(Entity entity){
		boolean displayEntity = true;
		if(entityTypeDisplayed == ENTITIESDISP_MOBSONLY){
			if(entity.getType() == Entity.PLAYER) displayEntity = false;
		}
		else if(entityTypeDisplayed == ENTITIESDISP_MOBS_NEUTPASS){
			if(entity.getType() == Entity.PLAYER || entity.getType() == Entity.MOB_HOSTILE) displayEntity = false;
		}
		else if(entityTypeDisplayed == ENTITIESDISP_MOBS_HOST){
			if(entity.getType() == Entity.PLAYER || entity.getType() == Entity.MOB_NEUTRAL || entity.getType() == Entity.MOB_PASSIVE) displayEntity = false;
		}
		else if(entityTypeDisplayed == ENTITIESDISP_PLAYERSONLY){
			if(entity.getType() == Entity.MOB_HOSTILE || entity.getType() == Entity.MOB_NEUTRAL || entity.getType() == Entity.MOB_PASSIVE) 
				displayEntity = false;
		}
		return displayEntity;
	}
	
	

	/**
	 * Runs every tick, so it replaces values set through setScWidth and setScHeight.
	 */
	public void refreshWindowSize(){
		scWidth = DordeTec2MinecraftProxy.getWidth();
    	scHeight = DordeTec2MinecraftProxy.getHeight();
    	scWidth-=5;
	}
	
	
	public void renderRadar(DordeTec pd){
		
		GL11.glDisable(GL11.GL_DEPTH_TEST); //prepare 2D graphics
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDepthMask(false);
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

		// GL state is changed before this return, and the runner restores it even when the
		// detector is hidden.
		if(pd.isHidden())return;
		
    	if(displayList!=0) //call the display list, if available  
    	{
    		GL11.glCallList(displayList); 
    	}
        
    	displayCurrentSettings(pd); //display a message summarizing the currently selected options
        
        //display entities
        for(Entity ent : DordeTecCalculator.getInstance().getEntities().values()){
        	if(!isEntityTypeToDisplay(ent))continue; //check if the entity types are of the type the player wants to see
        	
        	// The vector points from the entity to the player, which is why setDirection adds 180.
        	int wayX= DordeTec2MinecraftProxy.xCoord()-ent.getX();
        	int wayY= DordeTec2MinecraftProxy.yCoord()-ent.getY();
    		int wayZ= DordeTec2MinecraftProxy.zCoord()-ent.getZ();
    		
    		float locate= (float)Math.toDegrees( Math.atan2(wayX,wayZ) ); //compute the 'angle' between the entity and the player
    		locate =updateAngle(locate);
    		// A vertical angle of 90 means the entity is level with the player. Above is under 90
    		// and below is over 90.
    		float locateV= (float)Math.toDegrees( Math.atan2(ent.getDistanceXZ(),wayY) );
    		locateV = updateAngle(locateV);
    		
    		//compute a possible display position on the radar
   			if(!isEntityInFront(locate, direction, 90) || !isEntityInFront(locateV, directionV, 40))continue;
    		// Entities more than 90 degrees off horizontally or 40 vertically were skipped above.
    		// The offset is mapped to 30% of the screen each way, e.g. scWidth 800 and a 30 degree
    		// offset give x = 400+120 = 520.
    		double sinH = Math.sin((Math.toRadians(direction-locate)));
    		double sinV = Math.sin((Math.toRadians(directionV-locateV)));
    		float  x = (int) ( scWidth*0.5 + scWidth*0.3*sinH);
    		float y =   ((int)(scHeight*0.5))+(int)(scHeight*0.3*sinV);
    		//catch GUI exceptions...
    		try{
	    		GL11.glPushMatrix();
		    	float scale = getScale(ent,pd); //display entities with a detail's level depending on the distance 
		    	GL11.glScalef(scale, scale, 1.0f); 
		    	String name = ent.getName();
		    	// Names are cut to 3 characters for every entity farther than 20 blocks.
		    	if(scale<0.9f && name.length()>3) name = name.substring(0,3); 
		    	// glScalef also scales positions, so dividing by scale keeps the label at (x,y),
		    	// e.g. 520/0.5 = 1040 drawn at 520.
		    	DordeTec2MinecraftProxy.write(name, (int) (x/scale), (int) (y/scale), ent.getType().color);
		    	GL11.glScalef(1.0f,1.0f,1.0f);
		    	GL11.glPopMatrix();
    		}
    		catch(Exception e){
    			e.printStackTrace();
    		}

        }

   }



 //normalize an angle into [0, 360)
 private float updateAngle(float locate){
	 	// Examples: -30 becomes 330, 725 becomes 5.
	 	if(locate>=360){
	 		while(locate>=360) locate-=360;
	 	}
	 	if(locate<0) while(locate<0){
	 		locate+=360;
	 	}
	 	return locate;
 }

	/**
	 * @param direct float
	 */
	public void setDirection(float direct)
	{
		 // Adding half a circle lines the facing up with bearings taken from the
		 // player-minus-entity vector.
		 direction = updateAngle(direct+180);
	}
	
	
		/**
		 * @param directV float
		 */
		public void setDirectionV (float directV)
		{
			 // The +90 makes a level view match an entity level with the player (vertical angle
			 // 90).
			 directionV = updateAngle(directV+90);
		}
		
	/**
	 * @param entityTypeDisplayed the entityTypeDisplayed to set
	 */
	public void setEntityTypeDisplayed(int entityTypeDisplayed) {
		// There is no range check. Unknown values show all entities and print no entities line.
		this.entityTypeDisplayed = entityTypeDisplayed;
	}

	/**
	 * @param scHeight the scHeight to set
	 */
	public void setScHeight(int scHeight) {
		this.scHeight = scHeight;
	}

	
	/**
	 * @param scWidth the scWidth to set
	 */
	public void setScWidth(int scWidth) {
		this.scWidth = scWidth;
	}
}
