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
    public int textureId;

    public final void load(InputStream stream) {
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(3553, textureId);
        // Linear filtering, clamped to the edge (GL_TEXTURE_MIN/MAG_FILTER, GL_TEXTURE_WRAP_S/T).
        GLES20.glTexParameteri(3553, 10241, 9729);
        GLES20.glTexParameteri(3553, 10240, 9729);
        GLES20.glTexParameteri(3553, 10242, 33071);
        GLES20.glTexParameteri(3553, 10243, 33071);
        if (bitmap != null) {
            GLUtils.texImage2D(3553, 0, bitmap, 0);
            bitmap.recycle();
        }
    }
}
