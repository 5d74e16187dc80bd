/*
 * Animates and draws a fixed pool of falling, fading point sprites with OpenGL ES 2.0. The
 * constructor scatters SpriteQuad particles at random sizes and positions. createProgram must then
 * run on a thread with a current GL context before draw is called. Each draw call moves every
 * particle down, sways it sideways with a sine of its phase, updates its fade value and respawns
 * it once it is past fully transparent. Each particle's model matrix is combined with the camera
 * view and the renderer's projection in the renderer's shared mvpMatrix, and each quad's four
 * corners are drawn as textured points.
 */
package com.PelbeTia.frozen;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;
import android.os.SystemClock;

public final class ParticleSystem {
	private int program;
	private ShaderProgram shader;
    /**
     * Pool size; draw skips all work when it is 0.
     */
    private int particleCount = 20;
    /**
     * Downward step per frame before it is scaled by the renderer's speedFactor.
     */
    private float speed = 0.03f;
    private float depth = 20.3f;
    /**
     * Random upper bound for each quad's half-size; results of 10.1 or less are raised to 10.1.
     */
    private float spawnRange = 5.0f;
    protected float[] projectionMatrix = new float[16];
    protected float[] viewMatrix = new float[16];
    protected float[] modelMatrix = new float[16];
    /**
     * Value the constructor writes into each particle's age.
     */
    private float startAlpha;
    /**
     * Together with yRangeMin, bounds the random vertical spawn position in negated form; see the
     * worked example in the constructor.
     */
    public int yRangeMax;
    public int yRangeMin;
    /**
     * Lowest fade value a particle settles at while fading in; because the fade drives u_arg, 0
     * means fully opaque.
     */
    public float fadeTarget;
    /**
     * Color uploaded as u_color; draw overwrites its rgb each frame and forces w to 1.
     */
    public Vector3 color;
    public Vector3 startColor;
    private SpriteQuad[] particles;

    /**
     * Builds the whole pool at once. A later draw call must pass a count no larger than the pool,
     * because it indexes particles up to that count.
     */
    public ParticleSystem(int count, float spawnRange, float alpha, int yRangeMax, int yRangeMin, float fadeTarget, Vector3 startColor) {
        particleCount = count;
        depth = 10.0f;
        this.spawnRange = spawnRange;
        startAlpha = alpha;
        this.yRangeMax = yRangeMax;
        this.yRangeMin = yRangeMin;
        this.fadeTarget = fadeTarget;
        // The components are copied into new Vector3 objects, so the caller's vector is not kept.
        this.startColor = new Vector3();
        this.startColor.x = startColor.x;
        this.startColor.y = startColor.y;
        this.startColor.z = startColor.z;
        this.startColor.w = startColor.w;
        color = new Vector3();
        color.x = startColor.x;
        color.y = startColor.y;
        color.z = startColor.z;
        color.w = startColor.w;
        particles = new SpriteQuad[count];
        for (int i = 0; i < count; i++) {
            if (particles[i] == null) {
                particles[i] = new SpriteQuad();
            }
            particles[i].age = startAlpha;
            // Half-size example: spawnRange 30 with a random 0.5 gives 15, while a random 0.2
            // gives 6, which is raised to 10.1.
            float xpos = ((float) Math.random()) * this.spawnRange;
            if (xpos <= 10.1f) {
                xpos = 10.1f;
            }
            // The horizontal center lies in [-10, 11); initQuad also uses it as the starting sway
            // phase.
            float ypos = (((float) Math.random()) * 21.0f) + -10.0f;
            // Vertical spawn lies in [-yRangeMin, -yRangeMax + 1): yRangeMax 5 and yRangeMin 10
            // give a width of 6 starting at -10, so [-10, -4).
            float zpos = (((float) Math.random()) * ((-yRangeMax - -yRangeMin) + 1)) + (-yRangeMin);
            // The arguments are half-width, half-height, center x and center y, so xpos sizes the
            // quad and zpos becomes its vertical position y.
            particles[i].initQuad(xpos, xpos, ypos, zpos);
            // Particles start at fade 1, invisible, and fade in during draw.
            particles[i].alpha = 1.0f;
        }
    }

    public final void createProgram() {
    	program = GLES20.glCreateProgram();
    	shader = new ShaderProgram(program);
    	shader.handle = program;
		// The vertex stage projects each corner with u_modelViewProjectionMatrix and sizes it by
		// uPointSize. The fragment stage samples the texture across each point with gl_PointCoord,
		// uses red as alpha, tints by u_color and blends toward transparent black by u_arg.
		shader.linkShaders(
		"uniform mat4 u_modelViewProjectionMatrix;"+
		"uniform mat4 u_modelMatrix;" +
		"uniform float uPointSize;" +
		"uniform float uTime;" +
		"attribute vec3 a_vertex;"+
		"attribute vec2 a_texcoord;"+
		"varying vec3 v_vertex;"+
		"varying vec2 v_texcoord0;" +
		"attribute float vSizeShift;"+
	    "void main() {"+
	    "v_vertex=vec3(u_modelMatrix*vec4(a_vertex,1.0));"+ //перенесли вершину в мировую систему координат
	    "\tfloat Phase = abs(fract( vSizeShift+v_vertex.y) * 2.0 - 1.0);"+
	    "v_texcoord0=a_texcoord;"+
	    "gl_PointSize = uPointSize;"+
	    "gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);"+
	
		"}",
		"precision mediump float;"+
		"uniform lowp sampler2D u_texture0;"+
		"uniform float u_arg;"+
		"uniform vec4 u_color;"+
		"varying vec3 v_vertex;"+
		"varying vec2 v_texcoord0;"+
		"void main() {"+
		"lowp vec4 alpha = vec4(0,0,0,0);"+
		

		" vec4 textureColor0=texture2D(u_texture0, gl_PointCoord);"+
		"textureColor0.a = textureColor0.r;" +
		//при u_arg=1 спрайт полностью растворяется в прозрачность
		"gl_FragColor = mix( textureColor0*u_color,alpha, u_arg);"+
		
		"}");
    }
    
    /**
     * Per-frame update and render of the first count particles; the color argument replaces this
     * system's rgb.
     */
    public final void draw(Camera camera, SkyRenderer renderer, Vector3 color, int count, Texture texture, float pointSize) {
        this.color.x = color.x;
        this.color.y = color.y;
        this.color.z = color.z;
        this.color.w = 1.0f;
        int i;
        if (particleCount != 0) {
            int posHandle;
            int modelMatUniform;
            int mvpUniform;
            int argHandle;
            int alignHandle;
            int timeHandle;
            int pointSizeHandle;
            // Texture coordinates come from the first particle, since initQuad gives every quad
            // the same ones.
            shader.bindTexCoords(particles[0].texCoordBuffer);
            GLES20.glUseProgram(program);
            int textureUniform = GLES20.glGetUniformLocation(program, "u_texture0");
            // The sampler is set to unit 0 to match.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.textureId);
            GLES20.glUniform1i(textureUniform, 0);
            // One tint is set for the whole pool, before the loop.
            GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "u_color"), this.color.x, this.color.y, this.color.z, this.color.w);
            if (particles != null) {
                i = 0;
                while (i < count) {
                    if (particles[i] == null) {
                        particles[i] = new SpriteQuad();
                    }
                    particles[i].age += 0.0f;
                    // The fall per frame is scaled by the renderer's speedFactor.
                    particles[i].y -= speed * renderer.speedFactor;
                    // A particle whose fade has reached 1.2, past fully transparent, respawns with
                    // a new size and position and restarts at fade 1.
                    if (particles[i].alpha >= 1.2f) {
                        particles[i].age = 0.0f;
                        // Same spawn rule as the constructor, but with a minimum half-size of
                        // 10.01.
                        float xpos = ((float) Math.random()) * spawnRange;
                        if (xpos <= 10.01f) {
                            xpos = 10.01f;
                        }
                        float ypos = (((float) Math.random()) * 21.0f) + -10.0f;
                        float zpos = (((float) Math.random()) * ((-yRangeMax - -yRangeMin) + 1)) + (-yRangeMin);
                        particles[i].initQuad(xpos, xpos, ypos, zpos);
                        particles[i].alpha = 1.0f;
                    }
                    // A particle that has fallen 15 units below baseY, which initQuad sets to 0,
                    // fades out by 0.1 a frame. Otherwise it fades in by 0.025 a frame down to
                    // fadeTarget. With speed 0.03 and speedFactor 1, a particle from -4 takes
                    // about 367 frames to reach -15, then about 12 frames to go from 0 to 1.2.
                    if (particles[i].y - particles[i].baseY <= -15.0f) {
                        particles[i].alpha += 0.1d;
                    } else if (particles[i].alpha > fadeTarget) {
                        particles[i].alpha -= 0.025f;
                    } else {
                        particles[i].alpha = fadeTarget;
                    }
                    // Both matrices are reset each frame, so the position is rebuilt from y, z and
                    // phase instead of accumulating.
                    Matrix.setIdentityM(particles[i].translationMatrix, 0);
                    Matrix.setIdentityM(particles[i].modelMatrix, 0);
                    // At 0.032 radians a frame, the sin(phase) sway completes a cycle in about 196
                    // frames.
                    particles[i].phase += 0.032f;
                    Matrix.translateM(particles[i].translationMatrix, 0, (float) Math.sin(particles[i].phase), particles[i].y, particles[i].z);
                    Matrix.multiplyMM(particles[i].modelMatrix, 0, particles[i].translationMatrix, 0, particles[i].modelMatrix, 0);
                    // The combined matrix is projection × view × model, written into the
                    // renderer's shared mvpMatrix and rebuilt for each particle.
                    Matrix.multiplyMM(renderer.mvpMatrix, 0, camera.viewMatrix, 0, particles[i].modelMatrix, 0);
                    Matrix.multiplyMM(renderer.mvpMatrix, 0, renderer.projectionMatrix, 0, renderer.mvpMatrix, 0);
                    posHandle = GLES20.glGetAttribLocation(program, "a_vertex");
                    modelMatUniform = GLES20.glGetUniformLocation(program, "u_modelMatrix");
                    mvpUniform = GLES20.glGetUniformLocation(program, "u_modelViewProjectionMatrix");
                    argHandle = GLES20.glGetUniformLocation(program, "u_arg");
                    GLES20.glUniformMatrix4fv(modelMatUniform, 1, false, particles[i].modelMatrix, 0);
                    GLES20.glUniformMatrix4fv(mvpUniform, 1, false, renderer.mvpMatrix, 0);
                    // The fade value is the mix weight: 0.25 keeps 75% of the tinted texel and
                    // blends 25% toward transparent black.
                    GLES20.glUniform1f(argHandle, particles[i].alpha);
                    GLES20.glEnableVertexAttribArray(posHandle);
                    GLES20.glVertexAttribPointer(posHandle, 3, GLES20.GL_FLOAT, false, 0, particles[i].positionBuffer);
                    alignHandle = GLES20.glGetAttribLocation(program, "vSizeShift");
                    GLES20.glEnableVertexAttribArray(alignHandle);
                    // The size shift is each vertex's z: one float 8 bytes into each 12-byte
                    // vertex. No buffer object is bound, so it is read from the position buffer.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        GLES20.glVertexAttribPointer(alignHandle, 1, GLES20.GL_FLOAT, false, 12, particles[i].positionBuffer.position(2));
                        // position(2) moves the shared buffer, so it is rewound for the next
                        // reader.
                        particles[i].positionBuffer.position(0);
                    } else {
                        GLES20.glVertexAttribPointer(alignHandle, 3, GLES20.GL_FLOAT, false, 12, particles[i].positionBuffer);
                    }
                    timeHandle = GLES20.glGetUniformLocation(program, "uTime");
                    pointSizeHandle = GLES20.glGetUniformLocation(program, "uPointSize");
                    // uTime cycles from 0 to just under 1 each second: an uptime of 12345 ms gives
                    // 0.345.
                    GLES20.glUniform1f(timeHandle, (SystemClock.uptimeMillis() % 1000) / 1000.0f);
                    GLES20.glUniform1f(pointSizeHandle, pointSize);
                    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
                    // The quad's 4 corners are drawn as 4 point sprites of size uPointSize.
                    GLES20.glDrawArrays(GLES20.GL_POINTS, 0, 4);
                    // Both attributes are disabled after each draw, so none stays enabled between
                    // particles or after this call.
                    GLES20.glDisableVertexAttribArray(posHandle);
                    GLES20.glDisableVertexAttribArray(alignHandle);
                    i++;
                }
                // Pairs with the texture-coordinate binding made before the program was selected.
                shader.bindTexCoords(null);
            }
        }
    }
}
