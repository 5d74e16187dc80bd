/*
 * Creates one GL texture name, sets linear filtering and edge clamping, then uploads the decoded
 * bitmap as level 0 and frees the bitmap. If the stream does not decode, the name is still
 * generated and parameterised but gets no image.
 */
package com.PelbeTia.frozen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.InputStream;

/**
 * A GL texture decoded from an image stream. Must be loaded on the GL thread.
 */
public final class Texture {
    /**
     * 0 until load runs; each load generates a new name and overwrites this one.
     */
    public int textureId;

    public final void load(InputStream stream) {
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Clamping with no mipmap filter lets OpenGL ES 2.0 sample images whose sides are not
        // powers of two.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        if (bitmap != null) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            // texImage2D has copied the pixels into GL, so the bitmap's memory can be freed at
            // once.
            bitmap.recycle();
        }
    }
}
