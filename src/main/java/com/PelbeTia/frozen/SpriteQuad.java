/*
 * Holds one particle's state together with its GL-ready geometry. initQuad builds a quad from a
 * half-width, a half-height and a center, and stores its four corners both as Vector3s and as
 * direct native-order float buffers. Those buffers hold positions at three floats per corner, a
 * copy in screenVertexBuffer, and texture coordinates at two floats per corner. ParticleSystem
 * then changes y, phase, alpha and age each frame and fills the matrices as scratch space.
 */
package com.PelbeTia.frozen;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class SpriteQuad {
    public float z;
    public Vector3[] corners;
    public FloatBuffer positionBuffer;
    public FloatBuffer screenVertexBuffer;
    public FloatBuffer texCoordBuffer;
    public float[] modelMatrix;
    public float[] rotationMatrix;
    public float[] translationMatrix;
    public float age;
    public float alpha;
    public float baseY;
    public float phase;
    int[] textureHandles;
    public float y;
    public float scaleFactor;
    public float spin;

    /**
     * A new quad has no geometry or buffers until initQuad runs.
     */
    public SpriteQuad() {
        textureHandles = new int[1];
        baseY = 0.1f;
        age = 0.0f;
        spin = 0.0f;
        alpha = 0.0f;
        scaleFactor = 0.0f;
    }

    /**
     * Corners go top-left, bottom-left, top-right, bottom-right: width 2 and height 1 at (0, 5)
     * give x from -2 to 2 and y from 4 to 6.
     */
    public final void initQuad(float width, float height, float x, float y) {
        if (translationMatrix == null) {
            translationMatrix = new float[16];
        }
        // Model and rotation matrices are replaced on every call, while an existing translation
        // matrix is reused.
        modelMatrix = new float[16];
        rotationMatrix = new float[16];
        baseY = 0.0f;
        // The center x doubles as the starting sway phase.
        phase = x;
        this.y = y;
        // z is reset to -3 on every call.
        z = -3.0f;
        float right = x + width;
        float left = x - width;
        float top = y + height;
        float bottom = y - height;
        if (corners == null) {
            corners = new Vector3[4];
            corners[0] = new Vector3();
            corners[0].x = left;
            corners[0].y = top;
            corners[0].z = 0.0f;
            corners[1] = new Vector3();
            corners[1].x = left;
            corners[1].y = bottom;
            corners[1].z = 0.0f;
            corners[2] = new Vector3();
            corners[2].x = right;
            corners[2].y = top;
            corners[2].z = 0.0f;
            corners[3] = new Vector3();
            corners[3].x = right;
            corners[3].y = bottom;
            corners[3].z = 0.0f;
        }
        float[] vertices = new float[]{left, top, 0.0f, left, bottom, 0.0f, right, top, 0.0f, right, bottom, 0.0f};
        float[] screenVertices = new float[]{-1.0f, 1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, -1.0f, 1.0f};
        // GLES20 attribute pointers read direct buffers in native byte order; at 4 bytes per
        // float, 12 floats need 48 bytes.
        ByteBuffer bb = ByteBuffer.allocateDirect(screenVertices.length * 4);
        bb.order(ByteOrder.nativeOrder());
        screenVertexBuffer = bb.asFloatBuffer();
        screenVertexBuffer.position(0);
        screenVertexBuffer.put(vertices);
        // Each buffer is rewound after filling so that GL reads from its first float.
        screenVertexBuffer.position(0);
        bb = ByteBuffer.allocateDirect(vertices.length * 4);
        bb.order(ByteOrder.nativeOrder());
        positionBuffer = bb.asFloatBuffer();
        positionBuffer.position(0);
        positionBuffer.put(vertices);
        positionBuffer.position(0);
        // Texture coordinates follow the corner order, mapping top-left to (0,0) and bottom-right
        // to (1,1).
        float[] texCoords = new float[]{0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};
        bb = ByteBuffer.allocateDirect(texCoords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        texCoordBuffer = bb.asFloatBuffer();
        texCoordBuffer.position(0);
        texCoordBuffer.put(texCoords);
        texCoordBuffer.position(0);
    }
}
