package gg.zalvonia.internal;

import gg.zalvonia.internal.SettingDefinition.ValueType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The TES3MP settings exposed by the launcher. */
public final class ClientSettings {
	private static final List<SettingDefinition> DEFINITIONS = new ArrayList<SettingDefinition>();

	public static final List<String> TABS = Collections.unmodifiableList(Arrays.asList(
		"Display", "Graphics", "Audio & voice", "Controls", "Camera", "Interface", "Launcher"));

	static {
		String source = "Video";
		addRanged("Display", source, "resolution x", "Resolution width", "Pixels. Use your monitor's supported resolution.",
			ValueType.INTEGER, 320, 16384);
		addRanged("Display", source, "resolution y", "Resolution height", "Pixels. Custom resolutions work as in OpenMW.",
			ValueType.INTEGER, 200, 16384);
		addRanged("Display", source, "screen", "Monitor", "Choose the display used for fullscreen play.", ValueType.INTEGER, 0, 31);
		addToggle("Display", source, "fullscreen", "Fullscreen", "Disable for a window; disable window borders for borderless mode.");
		addToggle("Display", source, "window border", "Window borders", "Show the title bar and frame in windowed mode.");
		addToggle("Display", source, "vsync", "Vertical sync", "Synchronize rendering to your display to reduce tearing.");
		addRanged("Display", source, "framerate limit", "Frame rate limit", "Frames per second. 0 disables the limit.", ValueType.DECIMAL, 0, 1000);
		addChoice("Display", source, "antialiasing", "Anti-aliasing (MSAA)", "Higher values smooth edges at a GPU cost.",
			"0", "Off", "1", "1x", "2", "2x", "4", "4x", "8", "8x", "16", "16x");
		addToggle("Display", source, "minimize on focus loss", "Minimize when focus is lost", "Applies when switching away from the fullscreen game.");
		addRanged("Display", source, "gamma", "Gamma", "Adjust the client's display brightness curve.", ValueType.DECIMAL, 0.5, 3.0);
		addRanged("Display", source, "contrast", "Contrast", "Adjust the client's display contrast.", ValueType.DECIMAL, 0.5, 2.0);

		source = "Shaders";
		addChoice("Graphics", source, "lighting method", "Lighting method",
			"Shader lighting supports more lights; compatibility is suitable for older GPUs.",
			"legacy", "Legacy", "shaders compatibility", "Shaders (compatibility)", "shaders", "Shaders");
		source = "General";
		addRanged("Graphics", source, "anisotropy", "Anisotropic filtering", "Texture clarity at oblique angles. 1 disables anisotropic filtering.", ValueType.INTEGER, 1, 16);
		addChoice("Graphics", source, "texture mipmap", "Mipmap filtering", "Linear blends mipmap levels for smoother distant textures.",
			"none", "None", "nearest", "Nearest", "linear", "Linear");
		source = "Terrain";
		addToggle("Graphics", source, "distant terrain", "Distant terrain", "Render terrain beyond the active cells.");
		addToggle("Graphics", source, "object paging", "Distant objects", "Batch distant objects for rendering. Independent of distant terrain.");
		addToggle("Graphics", source, "object paging active grid", "Object paging in active cells", "Batch static objects in nearby cells for better performance.");
		source = "Camera";
		addRanged("Graphics", source, "viewing distance", "Viewing distance", "World units: one exterior cell is 8192 units. Higher distances cost performance.", ValueType.DECIMAL, 1024, 262144);
		source = "Terrain";
		addRanged("Graphics", source, "object paging min size", "Minimum distant object size", "Higher values exclude smaller objects from distant rendering.", ValueType.DECIMAL, 0, 1);
		source = "Shaders";
		addToggle("Graphics", source, "auto use object normal maps", "Object normal maps", "Automatically use matching normal-map textures when available.");
		addToggle("Graphics", source, "auto use object specular maps", "Object specular maps", "Automatically use matching specular-map textures when available.");
		addToggle("Graphics", source, "auto use terrain normal maps", "Terrain normal maps", "Use terrain normal maps when supplied by your textures.");
		addToggle("Graphics", source, "auto use terrain specular maps", "Terrain specular maps", "Use terrain specular maps when supplied by your textures.");
		addToggle("Graphics", source, "apply lighting to environment maps", "Light environment maps", "Apply local lighting to reflective materials.");
		addToggle("Graphics", source, "radial fog", "Radial fog", "Calculate fog by distance from the camera.");
		source = "Water";
		addToggle("Graphics", source, "shader", "Water shaders", "Enable shader-based water rendering.");
		addToggle("Graphics", source, "refraction", "Water refraction", "Refract objects seen through water; requires water shaders.");
		addChoice("Graphics", source, "rtt size", "Water reflection resolution", "Higher values improve reflected detail at a GPU cost.",
			"256", "256", "512", "512", "1024", "1024", "2048", "2048");
		source = "Shadows";
		addToggle("Graphics", source, "enable shadows", "Shadows", "Master shadow switch. Enable the desired caster types below.");
		addToggle("Graphics", source, "actor shadows", "Actor shadows", "Shadows cast by other actors and players.");
		addToggle("Graphics", source, "player shadows", "Your character's shadow", "Shadow cast by your own character.");
		addToggle("Graphics", source, "terrain shadows", "Terrain shadows", "Shadows cast by terrain.");
		addToggle("Graphics", source, "object shadows", "Object shadows", "Shadows cast by world objects.");
		addToggle("Graphics", source, "enable indoor shadows", "Indoor shadows", "Allow shadows in interior cells.");
		addRanged("Graphics", source, "maximum shadow map distance", "Maximum shadow distance", "World units. 0 removes the distance limit.", ValueType.INTEGER, 0, 262144);
		addRanged("Graphics", source, "shadow fade start", "Shadow fade start", "Fraction of the shadow distance at which shadows begin fading.", ValueType.DECIMAL, 0, 1);
		addChoice("Graphics", source, "shadow map resolution", "Shadow resolution", "Higher values use more video memory.",
			"512", "512", "1024", "1024", "2048", "2048", "4096", "4096");
		addChoice("Graphics", source, "compute scene bounds", "Shadow scene bounds", "Primitives is more precise; bounds is faster.",
			"bounds", "Bounds", "primitives", "Primitives");

		source = "Sound";
		addRanged("Audio & voice", source, "master volume", "Master volume", "0 mutes audio; 1 is full volume.", ValueType.DECIMAL, 0, 1);
		addRanged("Audio & voice", source, "music volume", "Music volume", "Background music level (0 to 1).", ValueType.DECIMAL, 0, 1);
		addRanged("Audio & voice", source, "sfx volume", "Effects volume", "Sound effects level (0 to 1).", ValueType.DECIMAL, 0, 1);
		addRanged("Audio & voice", source, "voice volume", "NPC speech volume", "NPC dialogue level; separate from player voice chat.", ValueType.DECIMAL, 0, 1);
		addRanged("Audio & voice", source, "footsteps volume", "Footsteps volume", "Footstep sound level (0 to 1).", ValueType.DECIMAL, 0, 1);
		addRanged("Audio & voice", source, "voice chat volume", "Player voice chat volume", "Multiplayer voice playback. 0 mutes other players.", ValueType.DECIMAL, 0, 1);
		addRanged("Audio & voice", source, "microphone gain", "Microphone gain", "0 mutes your microphone; 1 is normal gain. Values above 1 amplify capture.", ValueType.DECIMAL, 0, 4);
		addText("Audio & voice", source, "device", "Audio output device", "Leave empty for the system default; otherwise use the exact OpenAL device name.");
		addChoice("Audio & voice", source, "hrtf enable", "HRTF spatial audio", "Headphone-based positional audio, when supported by the audio device.",
			"-1", "Automatic", "0", "Disabled", "1", "Enabled");
		addText("Audio & voice", source, "hrtf", "HRTF profile", "Leave empty for the device default, or enter an installed HRTF profile name.");

		source = "Input";
		addToggle("Controls", source, "toggle sneak", "Toggle sneak", "Press once to sneak instead of holding the key.");
		addToggle("Controls", source, "always run", "Always run", "Use running as the default movement speed.");
		addToggle("Controls", source, "grab cursor", "Capture mouse cursor", "Keep the pointer inside the game window while playing.");
		addRanged("Controls", source, "camera sensitivity", "Mouse sensitivity", "Camera movement sensitivity.", ValueType.DECIMAL, 0.01, 10);
		addRanged("Controls", source, "camera y multiplier", "Vertical sensitivity multiplier", "Multiplier for vertical camera movement.", ValueType.DECIMAL, 0.01, 10);
		addToggle("Controls", source, "invert x axis", "Invert horizontal look", "Reverse horizontal camera input.");
		addToggle("Controls", source, "invert y axis", "Invert vertical look", "Reverse vertical camera input.");
		addToggle("Controls", source, "enable controller", "Enable controller", "Enable gamepad input. Key and button rebinding remains available in the game.");
		addRanged("Controls", source, "gamepad cursor speed", "Gamepad cursor speed", "Speed of the pointer when controlled by a gamepad.", ValueType.DECIMAL, 0.01, 10);
		addRanged("Controls", source, "joystick dead zone", "Controller dead zone", "Fraction of stick movement ignored near the center.", ValueType.DECIMAL, 0, 0.9);

		source = "Camera";
		addRanged("Camera", source, "field of view", "Field of view", "Camera field of view in degrees.", ValueType.DECIMAL, 30, 150);
		addRanged("Camera", source, "first person field of view", "First-person model FOV", "Field of view used for first-person hands and weapons.", ValueType.DECIMAL, 30, 150);
		addRanged("Camera", source, "third person camera distance", "Third-person camera distance", "Default distance from your character, in world units.", ValueType.DECIMAL, 30, 1000);
		addToggle("Camera", source, "view over shoulder", "Over-the-shoulder camera", "Offset the third-person camera to the side.");
		addToggle("Camera", source, "auto switch shoulder", "Automatic shoulder switching", "Change camera shoulder to avoid nearby obstacles.");
		addToggle("Camera", source, "preview if stand still", "Standing character preview", "Allow preview rotation while your character is stationary.");
		addToggle("Camera", source, "deferred preview rotation", "Deferred preview rotation", "Defer character rotation while rotating the preview camera.");
		addToggle("Camera", source, "head bobbing", "Head bobbing", "Add walking movement to the first-person camera.");

		source = "GUI";
		addRanged("Interface", source, "scaling factor", "Interface scale", "Scale the game's menus, HUD and text.", ValueType.DECIMAL, 0.5, 4);
		addRanged("Interface", source, "font size", "Game font size", "Base game text size in pixels.", ValueType.INTEGER, 12, 48);
		addRanged("Interface", source, "menu transparency", "Menu opacity", "0 is transparent; 1 is opaque.", ValueType.DECIMAL, 0, 1);
		addRanged("Interface", source, "tooltip delay", "Tooltip delay", "Seconds before item tooltips appear.", ValueType.DECIMAL, 0, 5);
		addToggle("Interface", source, "subtitles", "Subtitles", "Show subtitles for NPC dialogue.");
		addToggle("Interface", source, "keyboard navigation", "Menu keyboard navigation", "Navigate game menus with the keyboard.");
		addToggle("Interface", source, "color topic enable", "Color dialogue topics", "Distinguish newly available and already-read dialogue topics.");
		addToggle("Interface", source, "hit fader", "Damage screen effect", "Flash the screen when your character takes damage.");
		source = "Game";
		addToggle("Interface", source, "show effect duration", "Show effect duration", "Display remaining magic-effect durations.");
		addToggle("Interface", source, "show enchant chance", "Show enchant chance", "Display enchantment success chance in the UI.");
		addToggle("Interface", source, "show melee info", "Show melee information", "Display extra melee weapon information.");
		addToggle("Interface", source, "show projectile damage", "Show projectile damage", "Display projectile damage information.");
		source = "General";
		addChoice("Interface", source, "screenshot format", "Screenshot format", "Image format for the client's screenshot key.",
			"png", "PNG", "jpg", "JPEG", "tga", "TGA");
	}

	public static List<SettingDefinition> getDefinitions() {
		return Collections.unmodifiableList(DEFINITIONS);
	}

	public static SettingDefinition findDefinition(String id) {
		for (SettingDefinition definition : DEFINITIONS) {
			if (definition.getId().equals(id)) return definition;
		}
		throw new IllegalArgumentException("Unsupported client setting: " + id.replace('\u0000', '/'));
	}

	private static void addToggle(String tab, String section, String key, String label, String description) {
		addSetting(tab, section, key, label, description, ValueType.BOOLEAN, 0, 0, new LinkedHashMap<String, String>());
	}

	private static void addRanged(String tab, String section, String key, String label, String description,
			ValueType valueType, double minimum, double maximum) {
		addSetting(tab, section, key, label, description, valueType, minimum, maximum, new LinkedHashMap<String, String>());
	}

	private static void addText(String tab, String section, String key, String label, String description) {
		addSetting(tab, section, key, label, description, ValueType.TEXT, 0, 0, new LinkedHashMap<String, String>());
	}

	private static void addChoice(String tab, String section, String key, String label, String description,
			String... valueAndLabelPairs) {
		Map<String, String> options = new LinkedHashMap<String, String>();
		for (int index = 0; index < valueAndLabelPairs.length; index += 2) {
			options.put(valueAndLabelPairs[index], valueAndLabelPairs[index + 1]);
		}
		addSetting(tab, section, key, label, description, ValueType.CHOICE, 0, 0, options);
	}

	private static void addSetting(String tab, String section, String key, String label, String description,
			ValueType valueType, double minimum, double maximum, Map<String, String> choices) {
		DEFINITIONS.add(new SettingDefinition(tab, section, key, label, description, valueType, minimum, maximum, choices));
	}

	private ClientSettings() {
	}
}
