/*
 * Wraps a GL program handle supplied by the caller. linkShaders compiles a vertex shader and a
 * fragment shader into it, and bindTexCoords feeds or disables its a_texcoord attribute. Both need
 * a current GL context.
 */
package com.PelbeTia.frozen;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

public final class ShaderProgram {
    public int handle;

    public ShaderProgram(int i) {
        handle = i;
    }

    public final void linkShaders(String vertexSource, String fragmentSource) {
        int vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        GLES20.glShaderSource(vertexShader, vertexSource);
        GLES20.glCompileShader(vertexShader);
        int fragmentShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        GLES20.glShaderSource(fragmentShader, fragmentSource);
        GLES20.glCompileShader(fragmentShader);
        GLES20.glAttachShader(handle, vertexShader);
        GLES20.glAttachShader(handle, fragmentShader);
        // Linking must come after both attaches. Deleting the shaders afterwards only flags them,
        // because GL keeps attached shaders until the program releases them.
        GLES20.glLinkProgram(handle);
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
    }

    public final void bindTexCoords(FloatBuffer texCoords) {
        int a_texcoord = GLES20.glGetAttribLocation(handle, "a_texcoord");
        if (texCoords != null) {
            GLES20.glUseProgram(handle);
            GLES20.glEnableVertexAttribArray(a_texcoord);
            // Two floats per vertex, tightly packed (stride 0), read straight from the client
            // buffer.
            GLES20.glVertexAttribPointer(a_texcoord, 2, GLES20.GL_FLOAT, false, 0, texCoords);
            return;
        }
        // Null turns the attribute off instead of binding it.
        GLES20.glDisableVertexAttribArray(a_texcoord);
    }
}
