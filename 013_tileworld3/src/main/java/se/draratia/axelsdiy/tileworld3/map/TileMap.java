package se.draratia.axelsdiy.tileworld3.map;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.settings.Settings;
import se.draratia.axelsdiy.tileworld3.util.ErrorHandler;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

/**
 * Holds the world as a grid of 16x16-tile chunks plus a flat tile index. chunks and tiles are
 * static, so a second TileMap overwrites the grids of the first.
 */
public class TileMap {
	/**
	 * Direction slots of the array returned by getNeighbors, counter-clockwise from east. North is
	 * the -z side and south the +z side.
	 */
	public static final int EAST = 0;
	public static final int NORTH_EAST = 1;
	public static final int NORTH = 2;
	public static final int NORTH_WEST = 3;
	public static final int WEST = 4;
	public static final int SOUTH_WEST = 5;
	public static final int SOUTH = 6;
	public static final int SOUTH_EAST = 7;
	
	private static Chunk[][] chunks; //not final because it is created when the world is loaded
	private static Tile[][] tiles;
	private int mapXsizeTiles = 0;
	private int mapZsizeTiles = 0;
	private int mapXsizeChunks = 0;
	private int mapZsizeChunks = 0;
	private ArrayList<Entity> entities = new ArrayList<Entity>();
	private Texture texture = null;
	
	/*
	 * Constructor
	 */
	public TileMap(ArrayList<Entity> entities) {
		this.entities = entities;
		//Load the texture once here, it is bound once for all the chunks when rendering.
		texture = LWJGLutil.loadTex(Settings.WORLD_TEXTURE_PATH);
		System.out.println("Loading world file: " + Settings.WORLD_TEXTURE_PATH);
		long startLoading = System.currentTimeMillis();
		loadWorld();
		long doneLoading = System.currentTimeMillis();
		
		//All worldTiles are created, update their textures
		for(int x = 0; x < mapXsizeTiles; x++){	//must go from 0 to mapXsizeTiles, same goes for Z
			for(int y = 0; y < mapZsizeTiles; y++){
				tiles[x][y].updateTexture();
			}
		}
		
		long doneUpdate = System.currentTimeMillis();
		
		System.out.println("Time to load the world-file and create all chunks and tiles: " + (doneLoading - startLoading) + " ms");
		System.out.println("Time to update the textures on all tiles based on neigbors: " + (doneUpdate - doneLoading) + " ms");
	}
	
	/**
	 * Only the full chunks are ticked. The extra +1 row and column of the array are never visited.
	 */
	public void tick(Camera cam){
		for(int x = 0; x < mapXsizeChunks; x++){
			for(int z = 0; z < mapZsizeChunks; z++){
				chunks[x][z].tick(cam);
			}
		}
	}
	
	public void render(Camera cam){
		//Bind the texture once here so we do not have to bind it i each chunk
		LWJGLutil.bindTexture(texture);
		
		for(int x = 0; x < mapXsizeChunks; x++){
			for(int z = 0; z < mapZsizeChunks; z++){
				chunks[x][z].render(cam);
			}
		}
	}
	
	private void loadWorld(){
		BufferedImage worldMapImage = null;
		
		try{
			worldMapImage = ImageIO.read(this.getClass().getResource(Settings.WORLD_PATH));
		} catch (Exception e){
			ErrorHandler.print("Error while loading world map file, the \ngame can not run without this file, the game will exit", true);
		}
		
		mapXsizeTiles = worldMapImage.getWidth();
		mapZsizeTiles = worldMapImage.getHeight();
		// Integer division: a 256x128 image gives 16x8 chunks. Pixels past the last full multiple
		// of 16 are not read into any chunk.
		mapXsizeChunks = mapXsizeTiles/16;
		mapZsizeChunks = mapZsizeTiles/16;
		mapXsizeTiles = mapXsizeChunks*16;
		mapZsizeTiles = mapZsizeChunks*16;
		chunks = new Chunk[mapXsizeChunks+1][mapZsizeChunks+1]; //+1 to avoid index out of bounds
		tiles = new Tile[mapXsizeTiles+1][mapZsizeTiles+1]; //+1 to avoid index out of bounds
		
		for(int x = 0; x < mapXsizeChunks; x++){
			for(int z = 0; z < mapZsizeChunks; z++){
				// Chunk (x, z) reads pixels x*16 to x*16+15 across and z*16 to z*16+15 down.
				BufferedImage chunkImage = worldMapImage.getSubimage(x*16, z*16, 16, 16);
				chunks[x][z] = new Chunk(x, z, chunkImage, entities, this);
				
				//Add all the tiles to the full world Tile list
				for(int x2 = 0; x2 < 16; x2++){
					for(int z2 = 0; z2 < 16; z2++){
						Tile temp = chunks[x][z].getTile(x2, z2);
						int tileX = temp.getxPos();
						int tileZ = temp.getzPos();
						// Indexed by the tile's own position, not the loop counters, so the flat
						// grid follows whatever coordinates Chunk assigns.
						tiles[tileX][tileZ] = temp;
					}
				}
			}
		}
	}

	public int getXsize() {
		return mapXsizeTiles;
	}

	public int getZsize() {
		return mapZsizeTiles;
	}

	//Returns the tile that is closest to x and y
	public Tile getTile(float x, float y) {
		//The (+0.5f) is shifting the tile to the center of the cell, do not change!
		return getTile((int)(x+0.5f), (int)(y+0.5f));
	}
	
	/**
	 * Out-of-range coordinates clamp to the nearest edge tile, so getTile(-3, 5) returns tile (0,
	 * 5) rather than throwing.
	 */
	public Tile getTile(int x, int z) {
		if(x > mapXsizeTiles-1){
			x = mapXsizeTiles-1;
		}
		if(x < 0){
			x = 0;
		}
		if(z > mapZsizeTiles-1){
			z = mapZsizeTiles-1;
		}
		if(z < 0){
			z = 0;
		}
		
		return tiles[x][z];
	}

	//function to check if a tile is occupied
	
	public boolean isOccupied(float x, float z) {
		return isOccupied((int)(x+0.5f), (int)(z+0.5f));
	}

	/**
	 * Linear scan over every entity. Positions round the same way as getTile(float, float).
	 */
	public boolean isOccupied(int x, int z) {
		//check all entityes and see if their position match this cell
		for(Entity e : entities){
			int ex = (int)(e.getxPos() + 0.5f);
			int ez = (int)(e.getzPos() + 0.5f);
			if(ex == x && ez == z){
				//tile is occupied
				return true;
			}
		}
		return false;
	}

	/**
	 * Because getTile clamps, a tile on the map edge gets itself or a repeated edge tile in the
	 * outward slots.
	 */
	public Tile[] getNeighbors(Tile tile) {
		Tile[] neighbors = new Tile[8];
		
		neighbors[EAST]			= getTile(tile.getXint()+1, tile.getZint());
		neighbors[NORTH_EAST] 	= getTile(tile.getXint()+1, tile.getZint()-1);
		neighbors[NORTH] 		= getTile(tile.getXint(), tile.getZint()-1);
		neighbors[NORTH_WEST] 	= getTile(tile.getXint()-1, tile.getZint()-1);
		neighbors[WEST] 		= getTile(tile.getXint()-1, tile.getZint());
		neighbors[SOUTH_WEST] 	= getTile(tile.getXint()-1, tile.getZint()+1);
		neighbors[SOUTH] 		= getTile(tile.getXint(), tile.getZint()+1);
		neighbors[SOUTH_EAST] 	= getTile(tile.getXint()+1, tile.getZint()+1);
		
		return neighbors;
	}
}
