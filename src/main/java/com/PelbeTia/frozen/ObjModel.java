/*
 * Parses an OBJ asset into three direct float buffers laid out per triangle corner, so corners are
 * not shared: a quad face yields six entries. The constructor does all file work on the calling
 * thread. upload must then run on the GL thread before draw, because draw uses the program it
 * links. draw binds the buffers as attributes, sets uniforms from its arguments and brightness,
 * binds the two textures and draws every corner.
 */
package com.PelbeTia.frozen;

import android.content.Context;
import android.opengl.GLES20;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * A textured model read from an OBJ asset (v, vt, vn and f lines; faces are split into
 * triangles). The buffers are built at once; the GL program only in upload, on the GL thread.
 */
public final class ObjModel {
    /**
     * Base light term of the fragment shader; diffuse adds up to 0.3 and specular up to 0.2 on top
     * of it.
     */
    public float brightness = 1.0f;
    /**
     * Count of face corners, always a multiple of three, used as the glDrawArrays count.
     */
    int vertexCount;
    FloatBuffer positions;
    FloatBuffer texCoords;
    FloatBuffer normals;
    private int program;

    public ObjModel(Context context, String asset) {
        ArrayList<float[]> v = new ArrayList<float[]>();
        ArrayList<float[]> vt = new ArrayList<float[]>();
        ArrayList<float[]> vn = new ArrayList<float[]>();
        // Corner tokens stay as text until the file ends, because buffer sizes are only known then
        // and a face can name any v, vt or vn index.
        ArrayList<String> corners = new ArrayList<String>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(asset)));
            String line;
            while ((line = reader.readLine()) != null) {
                // A blank line becomes one empty part and matches no keyword; comments and other
                // keywords such as o, g or usemtl are skipped the same way.
                String[] parts = line.trim().split("\\s+");
                if (parts[0].equals("v")) {
                    v.add(floats(parts, 3));
                } else if (parts[0].equals("vt")) {
                    vt.add(floats(parts, 2));
                } else if (parts[0].equals("vn")) {
                    vn.add(floats(parts, 3));
                } else if (parts[0].equals("f")) {
                    // A polygon becomes a fan of triangles around its first corner.
                    for (int i = 2; i + 1 < parts.length; i++) {
                        corners.add(parts[1]);
                        corners.add(parts[i]);
                        corners.add(parts[i + 1]);
                    }
                }
            }
            reader.close();
        } catch (IOException e) {
            // A missing or unreadable asset surfaces as an unchecked exception carrying the cause.
            throw new IllegalArgumentException("cannot read " + asset, e);
        }
        vertexCount = corners.size();
        positions = buffer(vertexCount * 3);
        texCoords = buffer(vertexCount * 2);
        normals = buffer(vertexCount * 3);
        for (String corner : corners) {
            // v/vt/vn, 1-based.
            String[] index = corner.split("/");
            positions.put(v.get(Integer.parseInt(index[0]) - 1));
            texCoords.put(vt.get(Integer.parseInt(index[1]) - 1));
            normals.put(vn.get(Integer.parseInt(index[2]) - 1));
        }
        // put advanced each position to the end; glVertexAttribPointer reads from the current
        // position, so all three are rewound to 0.
        positions.position(0);
        texCoords.position(0);
        normals.position(0);
    }

    /**
     * Reads the count values after the keyword; extra values such as a w on a v line are ignored,
     * and too few throw ArrayIndexOutOfBoundsException.
     */
    private static float[] floats(String[] parts, int count) {
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = Float.parseFloat(parts[i + 1]);
        }
        return values;
    }

    private static FloatBuffer buffer(int floats) {
        // Four bytes per float; GL reads client arrays from native memory, so the buffer is direct
        // and in native byte order.
        FloatBuffer buffer = ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.position(0);
        return buffer;
    }

    /**
     * The fragment shader lights the tree texture by the normal, the light and the eye, tints it
     * and takes its coverage from the mask texture's red channel.
     */
    public final void upload() {
        program = GLES20.glCreateProgram();
        // With brightness 1.0, a face facing the light head on and reflecting it straight at the
        // eye gets 1.0 + 0.3 + 0.2 = 1.5, a face turned away gets 1.0. Alpha is then replaced by
        // the mask, so u_color's alpha has no effect.
        new ShaderProgram(program).linkShaders(
                "uniform mat4 u_modelViewProjectionMatrix;attribute vec3 a_vertex;attribute vec2 a_texcoord;attribute vec3 a_normal;varying vec2 v_texcoord0;varying vec3 v_vertex;varying vec3 v_normal;void main() {v_texcoord0=a_texcoord;v_vertex=a_vertex;v_normal=a_normal;gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);}",
                "precision mediump float;uniform sampler2D u_texture0;uniform sampler2D u_mask;uniform vec3 u_light;uniform vec3 u_eye;uniform vec4 u_color;uniform float u_brightness;varying vec2 v_texcoord0;varying vec3 v_vertex;varying vec3 v_normal;void main() {vec3 n=normalize(v_normal);vec3 l=normalize(u_light-v_vertex);vec3 e=normalize(u_eye-v_vertex);float light=u_brightness+max(dot(n,l),0.0)*0.3+pow(max(dot(reflect(-l,n),e),0.0),8.0)*0.2;vec4 c=texture2D(u_texture0,v_texcoord0)*u_color*light;c.a=texture2D(u_mask,v_texcoord0).r;gl_FragColor=c;}");
    }

    /**
     * mvp is a column-major 4x4; light and eye are compared with the raw model positions, so they
     * must be in the same model space.
     */
    public final void draw(float[] mvp, float lightX, float lightY, float lightZ, float eyeX, float eyeY, float eyeZ, ColorRgba color, int texture, int maskTexture) {
        GLES20.glUseProgram(program);
        // All attribute and uniform state is set on each call, so a draw does not depend on what
        // another program left bound.
        attribute("a_vertex", 3, positions);
        attribute("a_texcoord", 2, texCoords);
        attribute("a_normal", 3, normals);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "u_modelViewProjectionMatrix"), 1, false, mvp, 0);
        GLES20.glUniform3f(GLES20.glGetUniformLocation(program, "u_light"), lightX, lightY, lightZ);
        GLES20.glUniform3f(GLES20.glGetUniformLocation(program, "u_eye"), eyeX, eyeY, eyeZ);
        GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "u_color"), color.x, color.y, color.z, color.w);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "u_brightness"), brightness);
        // The tree texture on unit 0, the mask on unit 1.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "u_texture0"), 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "u_mask"), 1);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);
    }

    private void attribute(String name, int size, FloatBuffer data) {
        int location = GLES20.glGetAttribLocation(program, name);
        GLES20.glEnableVertexAttribArray(location);
        GLES20.glVertexAttribPointer(location, size, GLES20.GL_FLOAT, false, 0, data);
    }
}
