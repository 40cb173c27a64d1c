package net.minecraft.src;

/**
 * Stand-in for the game's text drawer: it draws nothing and prints each string it is given, with
 * its position and colour, on standard output.
 */
public class FontRenderer
{
	public void drawStringWithShadow(String text, int x, int y, int color){
		System.out.println("(" + x + ", " + y + ") #" + Integer.toHexString(color) + " " + text);
	}
}
