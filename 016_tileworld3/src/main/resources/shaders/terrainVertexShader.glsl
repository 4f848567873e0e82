#version 120
// animationMode: 0 sky and 6 sun (unlit, no fog), 1 still, 2 sway, 4 spin, 5 flap.
attribute vec3 position;
attribute vec3 normal;
attribute vec2 uv;
uniform mat4 projectionMatrix;
uniform mat4 viewMatrix;
uniform mat4 modelMatrix;
uniform float currentTime;
uniform int animationMode;
uniform vec3 sunPos;
uniform float fogDencity;
varying vec2 texCoord;
varying float light;
varying float fogFactor;

void main() {
    vec3 p = position;
    vec3 n = normal;
    if (animationMode == 2) p.x += 0.03 * sin(currentTime * 2.0 + modelMatrix[3].x) * max(p.y, 0.0);
    if (animationMode == 4) {
        float c = cos(currentTime * 3.0), s = sin(currentTime * 3.0);
        p = vec3(c * p.x - s * p.z, p.y, s * p.x + c * p.z);
        n = vec3(c * n.x - s * n.z, n.y, s * n.x + c * n.z);
    }
    if (animationMode == 5) p.y += 0.3 * sin(currentTime * 20.0) * abs(p.x);
    vec4 viewPos = viewMatrix * modelMatrix * vec4(p, 1.0);
    gl_Position = projectionMatrix * viewPos;
    // Depth from the view distance, near 0.2 to far 300; the depth range is set reversed (1, 0).
    float depth = (-viewPos.z - 0.2) / 299.8;
    gl_Position.z = (1.0 - 2.0 * depth) * gl_Position.w;
    texCoord = uv;
    if (animationMode == 0 || animationMode == 6) {
        light = 1.0;
        fogFactor = 1.0;
    } else {
        vec3 worldNormal = normalize(mat3(modelMatrix) * n);
        light = 0.35 + 0.65 * max(dot(worldNormal, normalize(sunPos + vec3(0.0, 0.0001, 0.0))), 0.0);
        float dist = length(viewPos.xyz);
        fogFactor = clamp(exp(-fogDencity * dist * dist), 0.0, 1.0);
    }
}
