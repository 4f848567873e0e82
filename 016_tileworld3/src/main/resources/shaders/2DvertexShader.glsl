#version 120
// GUI: the projection comes from glOrtho in LWJGLutil.prepareForGUIrender.
attribute vec3 position;
attribute vec2 uv;
uniform mat4 modelMatrix;
varying vec2 texCoord;

void main() {
    gl_Position = gl_ModelViewProjectionMatrix * modelMatrix * vec4(position, 1.0);
    texCoord = uv;
}
