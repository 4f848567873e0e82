/*
 * Central static configuration shared across the game: resource paths for the world image,
 * textures, font, OBJ models and shader sources, GLFW key codes for input, and public fields used
 * as runtime options. The constants are fixed at compile time, while the non-final fields at the
 * end can be changed at run time by any class.
 */
package se.draratia.axelsdiy.tileworld3.settings;

public class Settings {
	
	/**
	 * TileMap reads this through Class.getResource, and the leading slash makes the lookup start
	 * at the classpath root instead of the class's own package. The image's width and height, cut
	 * down to whole multiples of 16, set the map size, so a 100x70 image yields 6x4 chunks and
	 * 96x64 tiles.
	 */
	public static final String WORLD_PATH 					= "/worlds/world5.png";
	
	/**
	 * These are loaded through slick's ResourceLoader by LWJGLutil.loadTex. It caches each texture
	 * by this exact path string, so repeated loads of the same path return one shared Texture.
	 */
	public static final String WORLD_TEXTURE_PATH 			= "textures/worldTextures.png";
	public static final String WORLD_TEXTURE_MARKED_PATH 	= "textures/worldTexturesMarked.png";
	public static final String LEAF_TEXTURE_PATH 			= "textures/treeLeafTex.png";
	public static final String TREE_TEXTURE_PATH 			= "textures/treeStemTex.png";
	public static final String GRAY_SQUARES_TEXTURE_PATH 	= "textures/graySquares.png";
	public static final String FONT_TEXTURE_PATH 			= "fonts/ascii.png";
	
	public static final String SPHERE_MODEL_PATH 			= "/models/sphere.obj";
	public static final String TEAPOT_MODEL_PATH 			= "/models/teapot.obj";
	public static final String TREE_MODEL_PATH 				= "/models/treeStremType1.obj";
	public static final String LEAF_MODEL_TYPE1_PATH 		= "/models/treeLeafsType1.obj";
	public static final String LEAF_MODEL_TYPE2_PATH 		= "/models/treeLeafsType2.obj";
	public static final String LEAF_MODEL_TYPE3_PATH 		= "/models/treeLeafsType3.obj";
	public static final String LEAF_MODEL_TYPE4_PATH 		= "/models/treeLeafsType4.obj";
	public static final String LEAF_MODEL_TYPE5_PATH 		= "/models/treeLeafsType5.obj";
	public static final String LEAF_MODEL_TYPE6_PATH 		= "/models/treeLeafsType6.obj";
	public static final String LEAF_MODEL_TYPE7_PATH 		= "/models/treeLeafsType7.obj";
	public static final String LEAF_MODEL_TYPE8_PATH 		= "/models/treeLeafsType8.obj";
	
	/**
	 * Each vertex path is paired with the fragment path below it, and initLWJGL builds one
	 * ShaderProgram per pair.
	 */
	public static final String TERRAIN_VERTEX_SHADER_PATH 	= "/shaders/terrainVertexShader.glsl";
	public static final String TERRAIN_FRAGMENT_SHADER_PATH = "/shaders/terrainFragmentShader.glsl";
	public static final String TREE_VERTEX_SHADER_PATH 		= "/shaders/treeVertexShader.glsl";
	public static final String TREE_FRAGMENT_SHADER_PATH 	= "/shaders/treeFragmentShader.glsl";
	public static final String SUN_VERTEX_SHADER_PATH 		= "/shaders/sunVertexShader.glsl";
	public static final String SUN_FRAGMENT_SHADER_PATH 	= "/shaders/sunFragmentShader.glsl";
	public static final String GUI_VERTEX_SHADER_PATH 		= "/shaders/2DvertexShader.glsl";
	public static final String GUI_FRAGMENT_SHADER_PATH 	= "/shaders/2DfragmentShader.glsl";
	
	
	/*
	 * Regrading the keys, all of the keymapping is pretty much the valuse held by the GLFW (Like GLFW.GLFW_KEY_A which is the same as 65)
	 */
	//keys
	public static final int KEY_OPTION_PAUSE	 = 80; //p
	/**
	 * F1 to F12 are consecutive codes, 290 through 301.
	 */
	public static final int KEY_OPTION_F1	 	 = 290;
	public static final int KEY_OPTION_F2		 = 291;
	public static final int KEY_OPTION_F3	 	 = 292;
	public static final int KEY_OPTION_F4	 	 = 293;
	public static final int KEY_OPTION_F5	 	 = 294;
	public static final int KEY_OPTION_F6	 	 = 295;
	public static final int KEY_OPTION_F7	 	 = 296;
	public static final int KEY_OPTION_F8	 	 = 297;
	public static final int KEY_OPTION_F9	 	 = 298;
	public static final int KEY_OPTION_F10	 	 = 299;
	public static final int KEY_OPTION_F11		 = 300;
	public static final int KEY_OPTION_F12		 = 301;

	public static final int KEY_WALK_RIGHT_ALT1	 = 262; //RIGHT_ARROW
	public static final int KEY_WALK_RIGHT_ALT2	 = 68; //D
	
	public static final int KEY_WALK_UP_ALT1	 = 265; //UP_ARROW
	public static final int KEY_WALK_UP_ALT2	 = 87; //W
	
	public static final int KEY_WALK_LEFT_ALT1	 = 263; //LEFT_ARROW
	public static final int KEY_WALK_LEFT_ALT2	 = 65; //A
	
	public static final int KEY_WALK_DOWN_ALT1	 = 264; //DOWN_ARROW
	public static final int KEY_WALK_DOWN_ALT2	 = 83; //S
	
	public static final int KEY_SPRINT			 = 341; //LEFT CONTROL
	public static final int KEY_SNEAK			 = 340; //LEFT SHIFT
	public static final int KEY_TOGGLE_FLASHLIGHT= 70; //F
	

	public static boolean showRenderInfo = true;
	public static boolean debugMode = false;
	/**
	 * initLWJGL reads this when it sets the GLFW swap interval.
	 */
	public static boolean limitFPS = false; //if set to true means that fps is limited to refresh rate, vertical sync
	public static boolean useMipMap = true;
	public static boolean useTextures = true;
	public static boolean screenshotMode = false;
	public static float renderDistance = 100;
	/**
	 * This is sent to the terrain shader as the fogDencity uniform on every prepareFor3Drender
	 * call.
	 */
	public static float fogDensity = 0.0002f;
	/**
	 * This divides the GUI orthographic half-extents. A 1920-pixel-wide screen gives 40 units,
	 * half of that is 20, and guiScale 2 cuts it to 10, so GUI items draw twice as large.
	 */
	public static float guiScale = 1;
		
}
