package net.minecraft.src;

/**
 * Stand-in for the game's registry of entity kinds.
 */
public class EntityList
{
	public static String getEntityString(Entity entity){
		return entity.entityString;
	}
}
