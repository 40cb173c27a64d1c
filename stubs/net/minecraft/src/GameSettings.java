package net.minecraft.src;

/**
 * Stand-in for the game's settings.
 */
public class GameSettings
{
	public boolean showDebugInfo = false;
}
