#version 120
uniform sampler2D texture;
uniform vec4 fogColor;
varying vec2 texCoord;
varying float light;
varying float fogFactor;

void main() {
    vec4 color = texture2D(texture, texCoord);
    if (color.a < 0.1) discard;
    gl_FragColor = vec4(mix(fogColor.rgb, color.rgb * light, fogFactor), color.a);
}
