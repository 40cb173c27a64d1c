package dordetec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.src.EntityList;
import net.minecraft.src.EntityPlayer;
import net.minecraft.src.GuiScreen;

public class DordeTec2MinecraftProxy //the one class that reads the game, through DordeTec.game
{
	public static void write(String text, int x, int y, int color){
		DordeTec.game.fontRenderer.drawStringWithShadow(text, x, y, color);
	}
	
	public static int getWidth(){
		return DordeTec.game.displayWidth;
	}
	
	public static int getHeight(){
		return DordeTec.game.displayHeight;
	}
	
	public static int xCoord(){
		// Math.floor, not a plain cast, so x -0.5 gives block -1 rather than 0, like the other
		// coordinates.
		return (int) Math.floor(DordeTec.game.thePlayer.posX);
	}
	
	public static int yCoord(){
		return (int) Math.floor(DordeTec.game.thePlayer.posY);
	}
	
	public static int zCoord(){
		return (int) Math.floor(DordeTec.game.thePlayer.posZ);
	}
	
	public static float getYaw(){
		return DordeTec.game.thePlayer.rotationYaw;
	}
	
	public static float getPitch(){
		return DordeTec.game.thePlayer.rotationPitch;
	}
	
	public static GuiScreen getMenu(){
		return DordeTec.game.currentScreen;
	}
	
	public static boolean showDebugInfo(){
		return DordeTec.game.gameSettings.showDebugInfo;
	}
	
	/**
	 * The loaded entities but the player itself, keyed by id: players typed PLAYER under their
	 * user name, the rest untyped under the name the game registers for their kind.
	 */
	public static Map<Integer, Entity> getEntities(){
		Map<Integer, Entity> entities = new HashMap<Integer, Entity>();
		for(net.minecraft.src.Entity e : DordeTec.game.theWorld.loadedEntityList){
			// The player is in the loaded list as well; it is matched by identity and left off its
			// own radar.
			if(e == DordeTec.game.thePlayer) continue;
			boolean player = e instanceof EntityPlayer;
			String name = player ? ((EntityPlayer) e).username : EntityList.getEntityString(e);
			// The distance is left 0, and non-players get no type; DordeTecCalculator fills in
			// both.
			entities.put(e.entityId, new Entity(name, player ? Entity.PLAYER : null, (int) Math.floor(e.posX), (int) Math.floor(e.posY), (int) Math.floor(e.posZ), 0));
		}
		return entities;
	}
}
