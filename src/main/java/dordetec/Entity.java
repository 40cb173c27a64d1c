/*
 * An immutable record of one radar entity as the proxy and the calculator build it; Type holds
 * each kind's 0xRRGGBB text colour, and the static constants only alias the enum values.
 */
package dordetec;

/**
 * An entity on the radar: its name, kind, block position and horizontal distance from the player.
 */
public class Entity
{
	public static final Type PLAYER = Type.PLAYER;
	public static final Type MOB_HOSTILE = Type.MOB_HOSTILE;
	public static final Type MOB_NEUTRAL = Type.MOB_NEUTRAL;
	public static final Type MOB_PASSIVE = Type.MOB_PASSIVE;
	
	public enum Type{
		PLAYER(0x55ffff), MOB_HOSTILE(0xff5555), MOB_NEUTRAL(0xffaa00), MOB_PASSIVE(0x55ff55);
		
		public final int color;
		
		private Type(int color){
			this.color = color;
		}
	}
	
	private String name;
	private Type type;
	private int x;
	private int y;
	private int z;
	/**
	 * Set by mapCalcDetector from the floored X and Z offsets by Pythagoras; entities straight
	 * from the proxy carry 0.
	 */
	private double distanceXZ;
	
	
	public Entity(String name, Type type, int x, int y, int z, double distanceXZ){
		this.name = name;
		this.type = type;
		this.x = x;
		this.y = y;
		this.z = z;
		this.distanceXZ = distanceXZ;
	}
	
	public double getDistanceXZ(){
		return distanceXZ;
	}
	
	public String getName(){
		return name;
	}
	
	public Type getType(){
		return type;
	}
	
	public int getX(){
		return x;
	}
	
	public int getY(){
		return y;
	}
	
	public int getZ(){
		return z;
	}
}
