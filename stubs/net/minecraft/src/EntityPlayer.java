package net.minecraft.src;

/**
 * Stand-in for the game's player.
 */
public class EntityPlayer extends Entity
{
	public String username;

	public EntityPlayer(String username, double x, double y, double z){
		super(null, x, y, z);
		this.username = username;
	}
}
