package net.minecraft.client;

import java.io.File;

import net.minecraft.src.Entity;
import net.minecraft.src.EntityPlayer;
import net.minecraft.src.FontRenderer;
import net.minecraft.src.GameSettings;
import net.minecraft.src.GuiScreen;
import net.minecraft.src.World;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

import dordetec.DordeTecRunner;

/**
 * Stand-in for the game's client, which is not rebuilt: it opens the window, holds a small still
 * world and calls the mod every frame. Nothing moves and nothing but the mod's text is drawn.
 */
public class Minecraft
{
	public EntityPlayer thePlayer;
	public World theWorld = new World();
	public GuiScreen currentScreen = null;
	public GameSettings gameSettings = new GameSettings();
	public FontRenderer fontRenderer = new FontRenderer();
	public int displayWidth = 854;
	public int displayHeight = 480;

	/**
	 * Always under user.home here, unlike the game, whose folder depends on the system.
	 */
	public static File getMinecraftDir(){
		File dir = new File(System.getProperty("user.home"), ".minecraft");
		dir.mkdirs();
		return dir;
	}

	//opens the window, with a 2-D projection in screen pixels, origin top left
	public void startGame() throws LWJGLException{
		Display.setDisplayMode(new DisplayMode(displayWidth, displayHeight));
		Display.create();
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GL11.glOrtho(0, displayWidth, displayHeight, 0, -1, 1);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
	}

	public static void main(String[] args) throws LWJGLException{
		Minecraft mc = new Minecraft();
		mc.startGame();
		//the player looks level along +Z; its right is -X
		mc.thePlayer = new EntityPlayer("Player", 0, 64, 0);
		mc.theWorld.loadedEntityList.add(mc.thePlayer);
		mc.theWorld.loadedEntityList.add(new Entity("Zombie", 0, 64, 10));
		mc.theWorld.loadedEntityList.add(new Entity("Pig", -30, 64, 34));
		mc.theWorld.loadedEntityList.add(new Entity("Creeper", 0, 64, -10));
		mc.theWorld.loadedEntityList.add(new Entity("Cow", 0, 64, 150));
		mc.theWorld.loadedEntityList.add(new EntityPlayer("Player2", 0, 64, 20));
		DordeTecRunner runner = new DordeTecRunner();
		while(!Display.isCloseRequested()){
			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
			runner.OnTickInGame(mc);
			Display.update();
			Display.sync(20);
		}
		Display.destroy();
	}
}
