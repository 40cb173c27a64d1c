package dordetec;

import net.minecraft.client.Minecraft;

/**
 * Distance 0 hides the detector, and 200 shows entities at every distance.
 */
public class DordeTec //the detector: its distance filter and the player's view direction
{
	/**
	 * Every method of DordeTec2MinecraftProxy reads through this field, so it must be set before
	 * any of them is called.
	 */
	public static Minecraft game = null;
	
	private int distanceFilter = 200;
	//NaN differs from every angle, so the direction counts as changed before the first refresh
	private float yaw = Float.NaN;
	private float pitch = Float.NaN;
	
	
	public int getDistanceFilter(){
		return distanceFilter;
	}
	
	/**
	 * The angles are compared exactly, so any turn, however small, counts until refreshDirection
	 * copies it.
	 */
	public boolean isDirectionChanged(){
		return yaw != DordeTec2MinecraftProxy.getYaw() || pitch != DordeTec2MinecraftProxy.getPitch();
	}
	
	public boolean isHidden(){
		return distanceFilter == 0;
	}
	
	public void refreshDirection(){
		yaw = DordeTec2MinecraftProxy.getYaw();
		pitch = DordeTec2MinecraftProxy.getPitch();
		// The game's yaw grows turning right and its pitch grows looking down; the renderer's
		// bearings grow the other way.
		DordeTecRenderer.getInstance().setDirection(-yaw);
		DordeTecRenderer.getInstance().setDirectionV(-pitch);
	}
	
	public void setDistanceFilter(int distanceFilter){
		this.distanceFilter = distanceFilter;
	}
}
