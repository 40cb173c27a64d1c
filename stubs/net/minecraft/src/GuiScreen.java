package net.minecraft.src;

/**
 * Stand-in for a screen of the game (a menu, the inventory, the chat).
 */
public class GuiScreen
{
}
