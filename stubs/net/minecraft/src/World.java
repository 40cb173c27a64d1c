package net.minecraft.src;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's world: only its loaded entities, no simulation.
 */
public class World
{
	public List<Entity> loadedEntityList = new ArrayList<Entity>();
}
