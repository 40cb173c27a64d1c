/*
 * Reads the key bindings and filters from dordetec.properties in the game's folder and hands them
 * to the runner, the detector and the renderer; writeCurrentConf later rewrites only the two
 * filter entries. A separate table, loaded from the entities.properties resource, maps mob names
 * to a kind, and getEntityType answers null for any name it lacks, which mapCalcDetector takes as
 * a mob not to show.
 */
package dordetec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;

/**
 * Keeps the keys and filters in dordetec.properties, in the game's folder, and loads the entity
 * list, which says of each mob name whether it is HOSTILE, NEUTRAL or PASSIVE.
 */
public class DordeTecConfiguration
{
	private static Properties entities = new Properties();
	
	
	public static Entity.Type getEntityType(String name){
		String kind = entities.getProperty(name);
		// Names are case-sensitive keys; a value of HOSTILE becomes MOB_HOSTILE, and a value that
		// names no kind makes valueOf throw IllegalArgumentException.
		return kind==null ? null : Entity.Type.valueOf("MOB_"+kind);
	}
	
	private static File getFile(){
		return new File(Minecraft.getMinecraftDir(), "dordetec.properties");
	}
	
	public static void initDetector(DordeTecRunner runner, DordeTec detector) throws IOException{
		Properties conf = readConf();
		runner.setDistanceKey(Keyboard.getKeyIndex(conf.getProperty("distanceKey", "F")));
		runner.setEntityTypeKey(Keyboard.getKeyIndex(conf.getProperty("entityTypeKey", "G")));
		detector.setDistanceFilter(Integer.parseInt(conf.getProperty("distanceFilter", "200")));
		DordeTecRenderer.getInstance().setEntityTypeDisplayed(Integer.parseInt(conf.getProperty("entityTypeDisplayed", ""+DordeTecRenderer.ENTITIESDISP_ALL)));
	}
	
	public static void loadEntities() throws IOException{
		InputStream in = DordeTecConfiguration.class.getResourceAsStream("entities.properties");
		entities.load(in);
		in.close();
	}
	
	private static Properties readConf() throws IOException{
		Properties conf = new Properties();
		// With no file yet the Properties stays empty, so every getProperty in initDetector falls
		// back to its default.
		if(getFile().exists()){
			InputStream in = new FileInputStream(getFile());
			conf.load(in);
			in.close();
		}
		return conf;
	}
	
	//saves the filters, keeping the keys the file names
	public static void writeCurrentConf(DordeTec detector){
		try{
			// Reading the file first keeps its other entries, such as distanceKey, because store
			// rewrites the whole file.
			Properties conf = readConf();
			conf.setProperty("distanceFilter", ""+detector.getDistanceFilter());
			conf.setProperty("entityTypeDisplayed", ""+DordeTecRenderer.getInstance().getEntityTypeDisplayed());
			OutputStream out = new FileOutputStream(getFile());
			conf.store(out, "DordeTec");
			out.close();
		}
		catch(IOException e){	e.printStackTrace();}
	}
}
