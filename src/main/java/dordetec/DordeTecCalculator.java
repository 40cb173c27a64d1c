package dordetec;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that keeps the entities the radar may draw, keyed by the game's entity id.
 */
public class DordeTecCalculator
{
	private static DordeTecCalculator calculator = null;
	
	private Map<Integer, Entity> entities = new HashMap<Integer, Entity>();
	
	
	public static DordeTecCalculator getInstance(){
		if(calculator==null) calculator = new DordeTecCalculator();
		return calculator;
	}
	
	public Map<Integer, Entity> getEntities(){
		return entities;
	}
	
	/**
	 * Keeps players and the mobs of the entity list, nearer than the distance filter unless it is
	 * 200 (all).
	 */
	public void mapCalcDetector(DordeTec pd){
		Map<Integer, Entity> map = new HashMap<Integer, Entity>();
		for(Map.Entry<Integer, Entity> loaded : DordeTec2MinecraftProxy.getEntities().entrySet()){
			Entity ent = loaded.getValue();
			Entity.Type type = ent.getType()==Entity.PLAYER ? Entity.PLAYER : DordeTecConfiguration.getEntityType(ent.getName());
			int wayX = DordeTec2MinecraftProxy.xCoord()-ent.getX();
			int wayZ = DordeTec2MinecraftProxy.zCoord()-ent.getZ();
			// Horizontal distance only: an entity 3 blocks along x and 4 along z is 5 away at any
			// height.
			double distance = Math.sqrt(wayX*wayX + wayZ*wayZ);
			// Names the entity list lacks give a null type and are dropped. So is an entity
			// exactly at the filter distance: with filter 100, one 100 away goes.
			if(type==null || (pd.getDistanceFilter()!=200 && distance>=pd.getDistanceFilter())) continue;
			map.put(loaded.getKey(), new Entity(ent.getName(), type, ent.getX(), ent.getY(), ent.getZ(), distance));
		}
		// The map is replaced, not cleared, so a map that getEntities returned earlier keeps the
		// previous result.
		entities = map;
	}
}
