package com.PelbeTia.frozen;

import android.opengl.Matrix;

/**
 * The eye and the frustum, with its left, right, bottom and top at the near plane.
 */
public final class Camera {
    public final Vector3 eyePosition = new Vector3();
    public float left;
    public float right;
    public float bottom;
    public float top;
    public final float[] viewMatrix = new float[16];
    /** Left, right, bottom, top, near and far, each as a, b, c, d of ax + by + cz + d = 0. */
    public final float[][] frustumPlanes = new float[6][4];

    /** Looks from the eye at the origin with y up. */
    public final float[] computeViewMatrix() {
        Matrix.setLookAtM(viewMatrix, 0, eyePosition.x, eyePosition.y, eyePosition.z, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
        return viewMatrix;
    }

    /** The six planes of the renderer's projection times the view, normalised. */
    public final void updateFrustumPlanes(SkyRenderer renderer) {
        float[] clip = new float[16];
        Matrix.multiplyMM(clip, 0, renderer.projectionMatrix, 0, viewMatrix, 0);
        for (int i = 0; i < 6; i++) {
            // Plane i is row 3 plus or minus row i / 2 of the column-major clip matrix.
            float sign = (i % 2 == 0) ? 1.0f : -1.0f;
            int row = i / 2;
            float length = 0.0f;
            for (int c = 0; c < 4; c++) {
                frustumPlanes[i][c] = clip[c * 4 + 3] + sign * clip[c * 4 + row];
                if (c < 3) {
                    length += frustumPlanes[i][c] * frustumPlanes[i][c];
                }
            }
            length = (float) Math.sqrt(length);
            for (int c = 0; length > 0.0f && c < 4; c++) {
                frustumPlanes[i][c] /= length;
            }
        }
    }
}
