package net.minecraft.src;

/**
 * Stand-in for the game's entity: an id, a position, a view direction and the name that the game
 * registers for its kind.
 */
public class Entity
{
	private static int nextEntityID = 0;

	public int entityId = nextEntityID++;
	public double posX;
	public double posY;
	public double posZ;
	public float rotationYaw;
	public float rotationPitch;
	String entityString;

	public Entity(String entityString, double x, double y, double z){
		this.entityString = entityString;
		posX = x;
		posY = y;
		posZ = z;
	}
}
