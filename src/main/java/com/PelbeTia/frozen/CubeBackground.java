/*
 * Holds the geometry and color state for a textured background box. The constructor fills direct,
 * native-order buffers with 24 xyz vertices and 24 texture coordinates. applyColor restarts the
 * animation counters and loads a base color. Apart from scene, which applyColor creates on first
 * use, the shader, program and effect fields are not touched here.
 */
package com.PelbeTia.frozen;

import android.content.Context;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class CubeBackground extends ColorRgba {
    Context context;
    FloatBuffer texCoordBuffer;
    FloatBuffer vertexBuffer;
    public ColorRgba highlightColor;
    private int frameCount = 0;
    int selection = 0;
    private int phase = 0;
    private float alphaLow;
    private float red;
    private float green;
    private float blue;
    private int step = 0;
    private int counter = 0;
    private int index = 0;
    private float alpha;
    public ColorRgba baseColor;
    ShaderProgram shader;
    int program;
    Texture scene;
    BitmapCacheEntry effect;

    public CubeBackground(Context context) {
        this.context = context;
        Log.d("PelbeTia engine", "create vertexarray ");
        // 72 floats, three per vertex, give 24 vertices in six groups of four; the first group
        // lies at z = -15, the rest at ±22.2.
        float[] vertices = new float[]{-22.2f, 22.2f, -15.0f, -22.2f, -22.2f, -15.0f, 22.2f, 22.2f,
                -15.0f, 22.2f, -22.2f, -15.0f,
                -22.2f, -22.2f, -22.2f, -22.2f, -22.2f, 22.2f, 22.2f, -22.2f, -22.2f, 22.2f,
                -22.2f, 22.2f, -22.2f, 22.2f, 22.2f,
                -22.2f, -22.2f, 22.2f, -22.2f, 22.2f, -22.2f, -22.2f, -22.2f, -22.2f, 22.2f,
                22.2f, -22.2f, 22.2f, -22.2f, -22.2f,
                22.2f, 22.2f, 22.2f, 22.2f, -22.2f, 22.2f, -22.2f, 22.2f, 22.2f, -22.2f,
                22.2f, -22.2f, 22.2f, 22.2f, 22.2f,
                22.2f, 22.2f, -22.2f, 22.2f, 22.2f, 22.2f, 22.2f, -22.2f, 22.2f, -22.2f,
                22.2f, 22.2f, -22.2f, -22.2f, 22.2f};
        // Four bytes per float (288 bytes here); GLES vertex pointers read from a direct buffer in
        // native byte order.
        ByteBuffer vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
        vertexBuffer.order(ByteOrder.nativeOrder());
        this.vertexBuffer = vertexBuffer.asFloatBuffer();
        ((Buffer) this.vertexBuffer).position(0);
        Log.d("PelbeTia engine", "create vertex buffer");
        this.vertexBuffer.put(vertices);
        ((Buffer) this.vertexBuffer).position(0);
        // Six repeats of the same four corners, one (u, v) pair per vertex, which lines up with
        // the 24 vertices above.
        float[] texcoords = new float[]{0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};
        ByteBuffer texBuffer = ByteBuffer.allocateDirect(texcoords.length * 4);
        texBuffer.order(ByteOrder.nativeOrder());
        this.texCoordBuffer = texBuffer.asFloatBuffer();
        ((Buffer) this.texCoordBuffer).position(0);
        this.texCoordBuffer.put(texcoords);
        ((Buffer) this.texCoordBuffer).position(0);
        this.baseColor = new ColorRgba();
        highlightColor = new ColorRgba(0.5921569f, 0.38039216f, 0.59607846f, 0.78431374f);
    }

    /**
     * Restarts the color sequence: every counter goes back to 0 and the new selection is stored.
     */
    public final void applyColor(int selection, ColorRgba color) {
        frameCount = 0;
        phase = 0;
        this.selection = selection;
        step = 0;
        counter = 0;
        index = 0;
        // A non-null color is copied component by component into baseColor, and its rgb also into
        // red, green and blue. Null gives opaque white and leaves red, green and blue as they
        // were.
        if (color != null) {
            baseColor.x = color.x;
            baseColor.y = color.y;
            baseColor.z = color.z;
            baseColor.w = color.w;
            red = color.x;
            green = color.y;
            blue = color.z;
        } else {
            baseColor.x = 1.0f;
            baseColor.y = 1.0f;
            baseColor.z = 1.0f;
            baseColor.w = 1.0f;
        }
        // alphaLow sits half a unit below the base alpha, e.g. w = 1.0 gives alphaLow 0.5 and
        // alpha 1.0.
        alphaLow = baseColor.w - 0.5f;
        alpha = baseColor.w;
        // The texture is created once and then kept across later calls.
        if (scene == null) {
            scene = new Texture();
        }
    }
}
