/*
 * Drives the runner tick by tick against a client whose world, player, screen and settings each
 * test edits directly, and records every string the runner draws. Keys are faked by writing
 * LWJGL's key state, and the position helper places mobs relative to the player's view, so each
 * test can check screen position, scale and colour. Settings land in a temporary home folder, so
 * every test starts from defaults.
 */
package dordetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.src.EntityPlayer;
import net.minecraft.src.FontRenderer;
import net.minecraft.src.GuiScreen;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lwjgl.BufferUtils;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

/**
 * Does the game's part as the stand-in's main does, in a window of its own: the player at
 * (0, 64, 0), a few entities, and the runner called once a tick.
 */
public class DordeTecRunnerTest
{
	@Rule
	public TemporaryFolder home = new TemporaryFolder();
	
	private Minecraft mc = new Minecraft();
	private DordeTecRunner runner;
	//what the last tick drew: text -> x and y on screen, scale, colour
	private Map<String, float[]> drawn = new HashMap<String, float[]>();
	
	
	@BeforeClass
	public static void openWindow() throws Exception{
		new Minecraft().startGame();
	}
	
	@AfterClass
	public static void closeWindow(){
		Display.destroy();
	}
	
	@Before
	public void setUp(){
		// getMinecraftDir builds on user.home, so the settings file lives in this test's temporary
		// folder.
		System.setProperty("user.home", home.getRoot().getPath());
		DordeTec.game = null;
		mc.fontRenderer = new FontRenderer(){
			public void drawStringWithShadow(String text, int x, int y, int color){
				FloatBuffer m = BufferUtils.createFloatBuffer(16);
				GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, m);
				// Stores the coordinates times the modelview scale, with m[0] as the scale itself;
				// text drawn at x 800 under a 0.6 scale is recorded as 480. Translation is not
				// included.
				drawn.put(text, new float[]{x*m.get(0), y*m.get(5), m.get(0), color});
			}
		};
		mc.thePlayer = new EntityPlayer("Player", 0, 64, 0);
		// The player is in the loaded list as in the game; the proxy skips it by identity.
		mc.theWorld.loadedEntityList.add(mc.thePlayer);
		runner = new DordeTecRunner();
	}
	
	private void tick(int ticks){
		for(int i = 0; i < ticks; i++){
			drawn.clear();
			runner.OnTickInGame(mc);
		}
	}
	
	private static void key(int key, boolean down) throws Exception{
		// Sets the key's byte in the private buffer that Keyboard reports key state from, so the
		// key reads as held without a real press.
		Field buffer = Keyboard.class.getDeclaredField("keyDownBuffer");
		buffer.setAccessible(true);
		((ByteBuffer) buffer.get(null)).put(key, (byte) (down ? 1 : 0));
	}
	
	//held for a tick, then released until the cooldown is over
	private void press(int key) throws Exception{
		key(key, true);
		tick(1);
		key(key, false);
		tick(20);
	}
	
	//places the entity that far to the right of and ahead of where the player looks
	private net.minecraft.src.Entity spawn(net.minecraft.src.Entity e, double right, double ahead){
		double yaw = Math.toRadians(mc.thePlayer.rotationYaw);
		// At yaw 0, ahead is +Z and right is -X; at yaw 90, ahead 10 gives posX -10. Rounding
		// removes the tiny sine and cosine error so the floored block is exact.
		e.posX = Math.round(-ahead*Math.sin(yaw) - right*Math.cos(yaw));
		e.posZ = Math.round(ahead*Math.cos(yaw) - right*Math.sin(yaw));
		mc.theWorld.loadedEntityList.add(e);
		return e;
	}
	
	private static net.minecraft.src.Entity mob(String name){
		return new net.minecraft.src.Entity(name, 0, 64, 0);
	}
	
	@Test
	public void drawsTheEntitiesInViewAtTheirBearing(){
		// Runs at yaw 0, 90 and 180 with the same expectations, so bearings are checked relative
		// to the view.
		for(float yaw = 0; yaw <= 180; yaw += 90){
			mc.thePlayer.rotationYaw = yaw;
			mc.theWorld.loadedEntityList.retainAll(Set.of(mc.thePlayer));
			spawn(mob("Zombie"), 0, 10);
			// The Chicken is sqrt(30²+34²) ≈ 45.3 away and is expected shortened to Chi at scale
			// 0.6; the Skeleton, at ≈ 15.2, at scale 0.9. The Creeper behind and the Boat are
			// expected absent.
			spawn(mob("Chicken"), 30, 34);
			spawn(mob("Skeleton"), -6, 14);
			spawn(mob("Creeper"), 0, -10);
			spawn(mob("Boat"), 0, 5);
			spawn(new EntityPlayer("Player2", 0, 64, 0), 0, 20);
			tick(1);
			assertEquals(Set.of("DordeTec:", "-Distance: ALL", "-Entities: ALL", "Zombie", "Chi", "Skeleton", "Player2"), drawn.keySet());
			float[] zombie = drawn.get("Zombie");
			// Straight ahead and level lands at about (424, 240), near the middle of the 854×480
			// window.
			assertEquals(424, zombie[0], 1);
			assertEquals(240, zombie[1], 1);
			assertEquals(Entity.MOB_HOSTILE.color, (int) zombie[3]);
			float[] chicken = drawn.get("Chi");
			assertTrue(chicken[0] > 450);
			assertEquals(0.6f, chicken[2], 0.001f);
			assertEquals(Entity.MOB_PASSIVE.color, (int) chicken[3]);
			assertTrue(drawn.get("Skeleton")[0] < 400);
			assertEquals(0.9f, drawn.get("Skeleton")[2], 0.001f);
			assertEquals(Entity.PLAYER.color, (int) drawn.get("Player2")[3]);
		}
	}
	
	@Test
	public void followsThePitch(){
		spawn(mob("Zombie"), 0, 10).posY = 69;
		tick(1);
		assertTrue(drawn.get("Zombie")[1] < 200);
		// -atan2(5, 10) ≈ -26.6°, a negative pitch that raises the view onto the Zombie 5 blocks
		// up and 10 ahead; pitch 30 then lowers it until the Zombie is out of view.
		mc.thePlayer.rotationPitch = (float) -Math.toDegrees(Math.atan2(5, 10));
		tick(1);
		assertEquals(240, drawn.get("Zombie")[1], 1);
		mc.thePlayer.rotationPitch = 30;
		tick(1);
		assertFalse(drawn.containsKey("Zombie"));
	}
	
	@Test
	public void distanceKeyCyclesTheFilter() throws Exception{
		spawn(mob("Zombie"), 0, 10);
		// The Cow is at distance exactly 100, so the FAR filter, which keeps distances below 100,
		// drops it.
		spawn(mob("Cow"), 0, 100);
		tick(1);
		assertTrue(drawn.containsKey("Cow"));
		press(Keyboard.KEY_F);
		assertEquals(20, drawn.get("Distance filter: Far entities (distance < 100)")[0], 0);
		assertTrue(drawn.containsKey("-Distance: FAR"));
		// With the 21 ticks of the press, the message is still shown 491 ticks after the press and
		// gone by 501.
		tick(470);
		assertEquals(Set.of("DordeTec:", "-Distance: FAR", "-Entities: ALL", "Zombie", "Distance filter: Far entities (distance < 100)"), drawn.keySet());
		tick(10);
		assertFalse(drawn.containsKey("Distance filter: Far entities (distance < 100)"));
		press(Keyboard.KEY_F);
		assertTrue(drawn.containsKey("-Distance: CLOSE"));
		press(Keyboard.KEY_F);
		assertTrue(drawn.containsKey("-Distance: NEARBY"));
		press(Keyboard.KEY_F);
		assertEquals(Set.of("Distance filter: Detector hidden"), drawn.keySet());
		press(Keyboard.KEY_F);
		assertTrue(drawn.containsKey("-Distance: ALL"));
	}
	
	@Test
	public void entityTypeKeyCyclesTheTypes() throws Exception{
		spawn(mob("Zombie"), 0, 10);
		spawn(mob("Wolf"), 3, 9);
		spawn(mob("Pig"), -3, 9);
		spawn(new EntityPlayer("Player2", 0, 64, 0), 0, 5);
		// Each row is the label G is expected to show, then the names visible with it, in cycle
		// order from ALL back to ALL.
		String[][] steps = {{"MOBS ONLY", "Zombie", "Wolf", "Pig"}, {"MOBS NEUTRAL&PASSIVE", "Wolf", "Pig"},
			{"MOBS HOSTILE", "Zombie"}, {"PLAYERS ONLY", "Player2"}, {"ALL", "Zombie", "Wolf", "Pig", "Player2"}};
		for(String[] step : steps){
			press(Keyboard.KEY_G);
			assertTrue(drawn.containsKey("-Entities: "+step[0]));
			for(String name : new String[]{"Zombie", "Wolf", "Pig", "Player2"})
				assertEquals(name, Set.of(step).contains(name), drawn.containsKey(name));
		}
	}
	
	@Test
	public void aKeyActsOnceAPressAfterTheCooldownAndNotUnderAScreen() throws Exception{
		// Holding the key for 60 ticks acts once; of the tap and the press two ticks later, only
		// one acts, which leaves CLOSE.
		key(Keyboard.KEY_F, true);
		tick(60);
		key(Keyboard.KEY_F, false);
		tick(1);
		assertTrue(drawn.containsKey("-Distance: FAR"));
		key(Keyboard.KEY_F, true);
		tick(1);
		key(Keyboard.KEY_F, false);
		tick(1);
		press(Keyboard.KEY_F);
		assertTrue(drawn.containsKey("-Distance: CLOSE"));
		// With a screen open nothing is drawn and the key does nothing, as CLOSE is still shown
		// after the screen closes.
		mc.currentScreen = new GuiScreen();
		press(Keyboard.KEY_F);
		assertTrue(drawn.isEmpty());
		mc.currentScreen = null;
		mc.gameSettings.showDebugInfo = true;
		tick(1);
		assertTrue(drawn.isEmpty());
		mc.gameSettings.showDebugInfo = false;
		tick(1);
		assertTrue(drawn.containsKey("-Distance: CLOSE"));
	}
	
	@Test
	public void aWalkingMobMovesWithinTheRefreshPeriod(){
		net.minecraft.src.Entity zombie = spawn(mob("Zombie"), 0, 10);
		tick(1);
		// Moving the Zombie right does not show for the next 200 ticks, only on the tick after
		// them.
		zombie.posX = -5;
		tick(200);
		assertEquals(424, drawn.get("Zombie")[0], 1);
		tick(1);
		assertTrue(drawn.get("Zombie")[0] > 450);
	}
	
	@Test
	public void settingsAreKeptAcrossARestart() throws Exception{
		press(Keyboard.KEY_F);
		press(Keyboard.KEY_G);
		// Adds a binding of the distance key to H to the file the earlier presses left; after the
		// restart F does nothing, while H moves from FAR to CLOSE and, after another restart, to
		// NEARBY.
		FileWriter conf = new FileWriter(home.getRoot().getPath()+"/.minecraft/dordetec.properties", true);
		conf.write("distanceKey=H\n");
		conf.close();
		runner = new DordeTecRunner();
		press(Keyboard.KEY_F);
		assertTrue(drawn.containsKey("-Distance: FAR"));
		assertTrue(drawn.containsKey("-Entities: MOBS ONLY"));
		press(Keyboard.KEY_H);
		runner = new DordeTecRunner();
		press(Keyboard.KEY_H);
		assertTrue(drawn.containsKey("-Distance: NEARBY"));
	}
}
