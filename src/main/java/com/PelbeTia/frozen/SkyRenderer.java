/*
 * Draws the wallpaper scene with GLES 2.0 in a fixed order each frame: a full-screen textured
 * quad, a blended petal particle layer, one of four tree models with depth testing, and a blended
 * glow layer. Settings pushed from the engine pick a palette through setScene and applyBackground,
 * plus the tree type, petal count and particle limits. Palette colours are written in place with
 * setRgb into ColorRgba objects, including the skyColor instance given to each particle system at
 * construction. onSurfaceCreated rebuilds every GL object, onSurfaceChanged fits the frustum to
 * the surface's aspect, and onDrawFrame rebuilds the matrices from the camera, whose eye position
 * setTilt moves. Horizontal drags feed a spin value that each frame steps back toward zero.
 */
package com.PelbeTia.frozen;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Log;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;

public final class SkyRenderer implements AppRenderer
{
    public boolean flagA;
    public boolean flagR;
    public boolean rainbowEnabled;
    public boolean flagZ;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;
    public boolean flagE;
    public boolean flagF;
    public boolean flagG;
    public boolean needsRebuild;
    public boolean flagI;
    public boolean flagJ;

    public boolean cloudsEnabled;
    /**
     * Set only by setButterflyKind(8), which stores kind 7 in its place.
     */
    public boolean butterflyOverflow;

    int state;
    public float scrollOffset;
    public int background;
    public int colorMode;
    /**
     * Stored as a float, and onSurfaceCreated casts it back to int when it calls setScene again.
     */
    public float particleSpeed;
    public float speedFactor;
    public int particleColor;
    /**
     * Sway amount kept within −100 to 100. onTouch drives it, onDrawFrame decays it and resetSway
     * zeroes it.
     */
    public float spin;
    /**
     * Sign of spin after the last drag (−1, 0 or 1), which is the step onDrawFrame subtracts each
     * frame.
     */
    private float swayDirection;
    float phase;
    /**
     * Passed whole to glowSystem.draw and halved with integer division for petalSystem.draw; the
     * default 100 gives 100 and 50.
     */
    public int maxButterflies;
    /**
     * 90 when the surface is taller than it is wide, otherwise 0; set in onSurfaceChanged before
     * applyBackground runs.
     */
    public int orientation;
    /**
     * Written by the engine from the wallpaper's horizontal offset and read by onTouch.
     */
    public float xOffset;
    private float lastTouchX;
    /**
     * Half the narrower side of the frustum at the near plane, 0.1 units from the eye.
     */
    private float viewHalfSize;
    private final long secondMs;
    static int CYCLE_MS = 3600000;
    /**
     * Picks the mesh pair in applyBackground and setTreeType, and which model onDrawFrame draws.
     */
    private int treeType;
    public int butterflyKind;
    public int fieldOfView;
    public float[] modelMatrix;
    private float[] viewMatrix;
    public Context context;
    public float[] tempMatrix;
    public float[] scratchMatrixA;
    public float[] scratchMatrixB;
    public float[] scratchMatrixC;
    /**
     * Changed in place by applyBackground. The same instance goes to all four particle systems, to
     * shaderScene.applyColor and to each tree draw.
     */
    public ColorRgba skyColor;
    private ColorRgba whiteColor;
    public ColorRgba tintColor;
    public ColorRgba accentColor;
    public ColorRgba shadowColor;
    public float[] shadowMatrix;
    public Texture skyTint;
    public Texture ambientTint;
    public Texture cloudTint;
    /**
     * Replaced with a new object on each applyBackground call; its x, y and z go to the tree draw
     * call.
     */
    public ColorRgba lightPos;
    public float[] cachedMatrix;
    public float[] modelViewMatrix;
    public float[] projectionMatrix;
    public float[] mvpMatrix;
    Camera camera;
    public Texture maskTexture;
    public Texture treeTexture;
    public Texture spareMesh;
    public Texture skyMesh;
    public Texture groundMesh;
    public Texture hillMesh;
    public Texture petalMesh;
    public Texture[] particleMeshes;
    public Texture[] petalMeshes;
    public Texture glowTexture;
    public Texture snowTexture;
    public int fps;
    /**
     * Scaled per layer in onDrawFrame: ×5 for petals and ×10 for glows, so the default setting 6
     * gives 30 and 60.
     */
    private int petalCount;
    public ParticleSystem petalSystem;
    public ParticleSystem glowSystem;
    public ParticleSystem snowSystem;
    public ParticleSystem dustSystem;
    /**
     * Resource ids for treeTexture and maskTexture. They are opened only in onSurfaceCreated and
     * written by setTreeType and applyBackground.
     */
    private int treeModelRes;
    private int maskModelRes;
    /**
     * Background quad holding the program, vertex and texcoord buffers, and the texture sources
     * drawn first each frame.
     */
    public CubeBackground shaderScene;
    private ObjModel leaves5Model;
    private ObjModel kizil4Model;
    private ObjModel kizilModel;
    private ObjModel leavesModel;
    private ObjModel ryabinaModel;
    
    /**
     * Builds matrices, colours, particle systems and model objects on the calling thread. Their GL
     * setup (upload, createProgram, texture loads) waits for onSurfaceCreated.
     */
    public SkyRenderer(final Context context) {
        this.secondMs = 1000L;
        this.cloudsEnabled = true;
        this.fieldOfView = 45;
        this.background = 0;
        this.state = 0;
        this.spin = 0.0f;
        this.colorMode = 1;
        this.phase = 0.0f;
        this.flagZ = false;
        this.flagA = true;
        this.flagB = true;
        this.flagC = false;
        this.flagD = false;
        this.flagE = true;
        this.flagF = true;
        this.flagG = false;
        this.needsRebuild = false;
        this.flagI = true;
        this.flagJ = false;
        this.flagR = false;
        this.rainbowEnabled = false;
        this.butterflyOverflow = false;
        this.viewHalfSize = 0.055f;
        Log.d("SDRenderer", "context init");
        this.context = context;
        Log.d("SDRenderer", "context done");
        this.modelMatrix = new float[16];
        this.viewMatrix = new float[16];
        this.tempMatrix = new float[16];
        this.scratchMatrixA = new float[16];
        this.scratchMatrixB = new float[16];
        this.scratchMatrixC = new float[16];
        this.skyColor = new ColorRgba(1.0f, 1.0f, 1.0f, 0.98039216f);
        this.whiteColor = new ColorRgba(1.0f, 1.0f, 1.0f, 0.98039216f);
        this.tintColor = new ColorRgba(0.39607844f, 0.41568628f, 0.44705883f, 0.74509805f);
        this.accentColor = new ColorRgba(0.972549f, 0.78431374f, 0.68235296f, 1.0f);
        this.shadowColor = new ColorRgba(0.5529412f, 0.57254905f, 0.627451f, 0.98039216f);
        this.shadowMatrix = new float[16];
        this.skyTint = new Texture();
        this.ambientTint = new Texture();
        this.cloudTint = new Texture();
        this.cachedMatrix = new float[16];
        this.modelViewMatrix = new float[16];
        this.projectionMatrix = new float[16];
        this.mvpMatrix = new float[16];
        Matrix.setIdentityM(this.modelMatrix, 0);
        this.camera = new Camera();
        this.camera.eyePosition.x = 0.0f;
        this.camera.eyePosition.y = 0.0f;
        // The eye starts centred, 3 units out on z; setTilt then moves x and y within ±0.3.
        this.camera.eyePosition.z = 3.0f;
        this.maskTexture = new Texture();
        this.treeTexture = new Texture();
        this.spareMesh = new Texture();
        this.particleMeshes = new Texture[8];
        this.petalMeshes = new Texture[8];
        this.skyMesh = new Texture();
        this.groundMesh = new Texture();
        this.hillMesh = new Texture();
        this.petalMesh = new Texture();
        this.petalSystem = new ParticleSystem(100, 8.0f, 0.05f, 0, 5, 0.0f, this.skyColor);
        this.glowSystem = new ParticleSystem(150, 10.0f, 0.05f, 0, 5, 0.0f, this.skyColor);
        this.snowSystem = new ParticleSystem(100, 7.0f, 1.5f, -10, 10, 0.7f, this.skyColor);
        this.dustSystem = new ParticleSystem(100, 11.0f, 1.5f, -10, 10, 0.7f, this.skyColor);
        if (this.shaderScene == null) {
            this.shaderScene = new CubeBackground(context);
        }
        this.leaves5Model = new ObjModel(context, "leaves5.obj");
        this.kizil4Model = new ObjModel(context, "kizil4.obj");
        this.kizilModel = new ObjModel(context, "kizil.obj");
        this.leavesModel = new ObjModel(context, "leaves.obj");
        this.ryabinaModel = new ObjModel(context, "ryabina.obj");
        // Gives modelViewMatrix a value so that onSurfaceChanged can form mvpMatrix before the
        // first frame is drawn.
        Matrix.multiplyMM(this.modelViewMatrix, 0, this.camera.computeViewMatrix(), 0, this.modelMatrix, 0);
    }
    
    public static void reset() {
    }
    
    /**
     * Applies one of four palettes (0–3) and picks the mask/tree resource ids for the chosen
     * treeType, which it leaves as it is. An index outside 0–3 leaves skyColor white and keeps the
     * other colours as they were; a treeType outside 0–3 keeps the previous resource ids.
     */
    private void applyBackground(final int background) {
        this.background = background;
        this.skyColor.setRgb(1.0f, 1.0f, 1.0f);
        // Default light offset. Palettes 0, 2 and 3 replace it below, and palette 1 keeps it.
        this.lightPos = new ColorRgba((this.orientation == 90) ? 30.0f : 30.0f, (this.orientation == 90) ? 30.0f : 30.0f, (this.orientation == 90) ? -10.0f : -10.0f, (this.orientation == 90) ? 0.0f : 0.0f);
        // The kizil brightness values are fixed here, while the other three models vary by palette
        // below.
        this.kizil4Model.brightness = 0.85f;
        this.kizilModel.brightness = 0.8f;
        // Tree types 0 and 1 use the ryabina mesh pair, 2 and 3 the kizil pair. These ids are
        // read only in onSurfaceCreated, so a change takes effect at the next surface creation.
        switch (this.treeType) {
            case 0: {
                this.maskModelRes = R.raw.ryabinamask;
                this.treeModelRes = R.raw.ryabina;
                break;
            }
            case 1: {
                this.maskModelRes = R.raw.ryabinamask;
                this.treeModelRes = R.raw.ryabina;
                break;
            }
            case 2: {
                this.maskModelRes = R.raw.kizilmask;
                this.treeModelRes = R.raw.kizil;
                break;
            }
            case 3: {
                this.maskModelRes = R.raw.kizilmask;
                this.treeModelRes = R.raw.kizil;
                break;
            }
        }
        switch (background) {
            case 0: {
                this.skyColor.setRgb(0.8745098f, 0.9098039f, 0.73333335f);
                this.accentColor.setRgb(0.93333334f, 0.89411765f, 0.65882355f);
                this.shadowColor.setRgb(0.03529412f, 0.8f, 0.5411765f);
                this.tintColor.setRgb(1.0f, 1.0f, 1.0f);
                this.lightPos = new ColorRgba((this.orientation == 90) ? 30.0f : 30.0f, (this.orientation == 90) ? 30.0f : 30.0f, (this.orientation == 90) ? -15.0f : -15.0f, (this.orientation == 90) ? 0.0f : 0.0f);
                this.leaves5Model.brightness = 0.45f;
                this.leavesModel.brightness = 0.6f;
                this.ryabinaModel.brightness = 0.75f;
                // Each palette passes its own background resource to shaderScene.applyColor along
                // with the updated skyColor.
                this.shaderScene.applyColor(R.raw.fon1, this.skyColor);
                break;
            }
            case 1: {
                this.skyColor.setRgb(0.9019608f, 0.96862745f, 0.7019608f);
                this.accentColor.setRgb(0.7921569f, 0.8f, 0.22745098f);
                this.shadowColor.setRgb(0.5882353f, 0.89411765f, 0.0f);
                this.tintColor.setRgb(1.0f, 1.0f, 1.0f);
                this.leaves5Model.brightness = 0.4f;
                this.leavesModel.brightness = 0.6f;
                this.ryabinaModel.brightness = 0.7f;
                this.shaderScene.applyColor(R.raw.fon2, this.skyColor);
                break;
            }
            case 2: {
                this.skyColor.setRgb(0.9607843f, 0.9372549f, 0.85490197f);
                this.accentColor.setRgb(1.0f, 1.0f, 1.0f);
                this.shadowColor.setRgb(0.03529412f, 0.8f, 0.5411765f);
                this.tintColor.setRgb(1.0f, 1.0f, 1.0f);
                this.lightPos = new ColorRgba((this.orientation == 90) ? 30.0f : 30.0f, (this.orientation == 90) ? 30.0f : 30.0f, (this.orientation == 90) ? -20.0f : -20.0f, (this.orientation == 90) ? 0.0f : 0.0f);
                this.leaves5Model.brightness = 0.5f;
                this.leavesModel.brightness = 0.7f;
                this.ryabinaModel.brightness = 0.7f;
                this.shaderScene.applyColor(R.raw.fon3, this.skyColor);
                break;
            }
            case 3: {
                this.skyColor.setRgb(0.90588236f, 0.90588236f, 0.93333334f);
                this.accentColor.setRgb(0.85490197f, 0.47058824f, 0.039215688f);
                this.shadowColor.setRgb(1.0f, 0.68235296f, 0.0f);
                this.tintColor.setRgb(1.0f, 1.0f, 1.0f);
                this.lightPos = new ColorRgba((this.orientation == 90) ? 30.0f : 30.0f, (this.orientation == 90) ? 30.0f : 30.0f, (this.orientation == 90) ? -20.0f : -20.0f, (this.orientation == 90) ? 0.0f : 0.0f);
                this.leaves5Model.brightness = 0.25f;
                this.leavesModel.brightness = 0.6f;
                this.ryabinaModel.brightness = 0.75f;
                this.shaderScene.applyColor(R.raw.fon5, this.skyColor);
                this.kizilModel.brightness = 0.8f;
                break;
            }
        }
    }
    
    /**
     * Runs whenever a GL context is created, so every GL object is rebuilt from scratch. setScene
     * must come before the resources are opened below, because its applyBackground call picks
     * maskModelRes and treeModelRes for the chosen tree type.
     */
    @Override
    public final void onSurfaceCreated() {
        // Glow and snow get new Texture objects for each context, while the other textures and
        // meshes are reused and loaded again.
        this.glowTexture = new Texture();
        this.snowTexture = new Texture();
        GLES20.glHint(GLES20.GL_GENERATE_MIPMAP_HINT, GLES20.GL_NICEST);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        this.camera.updateFrustumPlanes(this);
        final float[] pointSizeRange = new float[2];
        GLES20.glGetFloatv(GLES20.GL_ALIASED_POINT_SIZE_RANGE, pointSizeRange, 0);
        // Uploads the four tree models that onDrawFrame can draw.
        this.leavesModel.upload();
        this.ryabinaModel.upload();
        this.leaves5Model.upload();
        this.kizilModel.upload();
        this.setScene(this.background, this.particleColor, (int)this.particleSpeed);
        // Each particle system builds its program in the new context.
        this.petalSystem.createProgram();
        this.glowSystem.createProgram();
        this.snowSystem.createProgram();
        this.dustSystem.createProgram();
        // Each resource stream is closed after its load, and a failed close is only printed.
        final InputStream maskStream = this.context.getResources().openRawResource(this.maskModelRes);
        this.maskTexture.load(maskStream);
        if (maskStream != null) {
            try {
                maskStream.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        final InputStream treeStream = this.context.getResources().openRawResource(this.treeModelRes);
        this.treeTexture.load(treeStream);
        if (treeStream != null) {
            try {
                treeStream.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        // snowfar is the texture that the petal layer draws with in onDrawFrame.
        final InputStream snowStream = this.context.getResources().openRawResource(R.raw.snowfar);
        this.snowTexture.load(snowStream);
        if (snowStream != null) {
            try {
                snowStream.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        // glow128 is the texture that the glow layer draws with in onDrawFrame.
        final InputStream glowStream = this.context.getResources().openRawResource(R.raw.glow128);
        this.glowTexture.load(glowStream);
        if (glowStream != null) {
            try {
                glowStream.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        final CubeBackground shaderScene = this.shaderScene;
        // The program handle is stored both as program and as shader.handle. onDrawFrame binds
        // program.
        shaderScene.program = GLES20.glCreateProgram();
        shaderScene.shader = new ShaderProgram(shaderScene.program);
        shaderScene.shader.handle = shaderScene.program;
        Log.d("PelbeTia engine", "create shader program");
        // The vertex shader passes texcoords and a model-space position through. The fragment
        // shader samples the texture and copies its red channel into alpha, so red sets opacity.
        shaderScene.shader.linkShaders("uniform mat4 u_modelViewProjectionMatrix;uniform mat4 u_modelMatrix;attribute vec3 a_vertex;attribute vec2 a_texcoord;varying vec3 v_vertex;varying vec2 v_texcoord0;void main() {v_vertex=vec3(u_modelMatrix*vec4(a_vertex,1.0));v_texcoord0=a_texcoord;gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);}", "precision mediump float;uniform  sampler2D u_texture0;uniform vec4 u_timeOfdayColor;varying vec3 v_vertex;varying vec2 v_texcoord0;void main() {vec4 Texture =texture2D(u_texture0, v_texcoord0);Texture.a = Texture.r;gl_FragColor= Texture;}");
        // The scene texture is read from shaderScene.selection. When scene is null the stream is
        // only opened and closed, and the effect branch below supplies the texture.
        final InputStream sceneStream = shaderScene.context.getResources().openRawResource(shaderScene.selection);
        if (shaderScene.scene != null) {
            shaderScene.scene.load(sceneStream);
        }
        if (sceneStream != null) {
            try {
                sceneStream.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Uploads the effect bitmap to a new mipmapped texture and stores its id in effect.key,
        // which onDrawFrame binds when scene is null.
        if (shaderScene.effect != null) {
            final BitmapCacheEntry effect = shaderScene.effect;
            final int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            effect.key = textures[0];
            // Alignment 1 lets bitmap rows of any byte width upload without padding.
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, effect.key);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_NEAREST);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // When loaded is set, the pixel upload is skipped but mipmaps are still generated for
            // the bound texture.
            if (!effect.loaded) {
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, effect.bitmap, 0);
            }
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
            Log.i("texture", "bind");
        }
    }
    
    /**
     * Each call adds to the eye position (0.005 per unit of tilt, with x moving opposite to tiltX)
     * and then clamps each axis to ±0.3. Example: repeated tiltY 2.8 adds 0.014 per event and
     * passes 0.3 on the 22nd event, which clamps it to 0.3.
     */
    public final void setTilt(final float tiltX, final float tiltY) {
        this.camera.eyePosition.y += tiltY * 0.005f;
        this.camera.eyePosition.x -= tiltX * 0.005f;
        if (this.camera.eyePosition.y >= 0.3) {
            this.camera.eyePosition.y = 0.3f;
        }
        if (this.camera.eyePosition.y <= -0.3) {
            this.camera.eyePosition.y = -0.3f;
        }
        if (this.camera.eyePosition.x >= 0.3) {
            this.camera.eyePosition.x = 0.3f;
        }
        if (this.camera.eyePosition.x <= -0.3) {
            this.camera.eyePosition.x = -0.3f;
        }
    }
    
    /**
     * Read on the next frame; the value is not range-checked.
     */
    public final void setPetalCount(final int petalCount) {
        this.petalCount = petalCount;
    }
    
    /**
     * Sets the narrower side of the near plane to ±viewHalfSize and scales the other side by
     * aspect. Example: 1080×1920 gives aspect 0.5625, left and right ±0.055, top and bottom
     * ±0.0978, and orientation 90.
     */
    @Override
    public final void onSurfaceChanged(final int width, final int height) {
        GLES20.glViewport(0, 0, width, height);
        final float aspect = (float)width / height;
        if (width < height) {
            this.camera.left = -this.viewHalfSize;
            this.camera.right = this.viewHalfSize;
            this.camera.bottom = -this.viewHalfSize / aspect;
            this.camera.top = this.viewHalfSize / aspect;
            this.orientation = 90;
        }
        else {
            this.camera.left = -this.viewHalfSize * aspect;
            this.camera.right = aspect * this.viewHalfSize;
            this.camera.bottom = -this.viewHalfSize;
            this.camera.top = this.viewHalfSize;
            this.orientation = 0;
        }
        Matrix.frustumM(this.projectionMatrix, 0, this.camera.left, this.camera.right, this.camera.bottom, this.camera.top, 0.1f, 150.0f);
        // Combines the new projection with the last modelView so mvpMatrix is current before the
        // next frame.
        Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, this.modelViewMatrix, 0);
        this.camera.updateFrustumPlanes(this);
        // Runs after orientation is set, because applyBackground reads orientation when it builds
        // lightPos.
        this.applyBackground(this.background);
    }
    
    /**
     * particleSpeed is a percentage: 100 gives speedFactor 1.0 and 50 gives 0.5. This also clears
     * needsRebuild and reapplies the background, which keeps the tree type.
     */
    public final void setScene(final int background, final int particleColor, final int particleSpeed) {
        this.background = background;
        this.particleSpeed = particleSpeed;
        // Stored so other code can read the scale; the shown draw calls do not pass it.
        this.speedFactor = this.particleSpeed / 100.0f;
        this.particleColor = particleColor;
        this.needsRebuild = false;
        this.applyBackground(this.background);
    }
    
    /**
     * Drags (ACTION_MOVE) become sway: spin -= Δx × 1000, clamped to ±100. Example: Δx =
     * 0.05 gives −50, and Δx of 1 or more hits the clamp. A drag is ignored while xOffset is at or
     * beyond either end of 0–1. lastTouchX updates on every event, so a new gesture measures from
     * its own down point.
     */
    public final boolean onTouch(final MotionEvent motionEvent) {
        final float x = motionEvent.getX();
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            float delta = x - this.lastTouchX;
            if (this.xOffset <= 0.0f || this.xOffset >= 1.0f) {
                delta = 0.0f;
            }
            this.spin -= delta * 1000.0f;
            if (this.spin >= 100.0f) {
                this.spin = 100.0f;
            }
            if (this.spin <= -100.0f) {
                this.spin = -100.0f;
            }
            // onDrawFrame steps spin by 1 per frame back toward zero, taking 100 frames from a
            // limit.
            this.swayDirection = Math.signum(this.spin);
        }
        this.lastTouchX = x;
        return true;
    }
    
    @Override
    public final void onDrawFrame() {
        // Sway decays once per frame, so its speed depends on the frame rate. A last step of less
        // than 1 lands on zero.
        if (this.spin != 0.0) {
            // Example: spin 2.5 with direction 1 becomes 1.5, then 0.5, then 0.
            this.spin = (Math.abs(this.spin) < 1.0f) ? 0.0f : (this.spin - this.swayDirection);
        }
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glClearDepthf(1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // First matrix set: an identity model under the camera's current view, used for the
        // background quad.
        Matrix.setIdentityM(this.modelMatrix, 0);
        Matrix.multiplyMM(this.modelViewMatrix, 0, this.camera.computeViewMatrix(), 0, this.modelMatrix, 0);
        Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, this.modelViewMatrix, 0);
        // Depth is off so the background quad never hides anything drawn after it.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        final CubeBackground shaderScene = this.shaderScene;
        GLES20.glUseProgram(shaderScene.program);
        final int texCoordHandle = GLES20.glGetAttribLocation(shaderScene.program, "a_texcoord");
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, shaderScene.texCoordBuffer);
        final int vertexHandle = GLES20.glGetAttribLocation(shaderScene.program, "a_vertex");
        GLES20.glEnableVertexAttribArray(vertexHandle);
        GLES20.glVertexAttribPointer(vertexHandle, 3, GLES20.GL_FLOAT, false, 0, shaderScene.vertexBuffer);
        // colorMode starts at 1. The chosen colour is sent as u_timeOfdayColor, which the fragment
        // shader declares.
        if (this.colorMode == 1) {
            shaderScene.highlightColor.setRgb(1.0f, 0.92941177f, 0.9137255f);
        }
        else {
            shaderScene.highlightColor.setRgb(0.5921569f, 0.38039216f, 0.59607846f);
        }
        GLES20.glUniform4f(GLES20.glGetUniformLocation(shaderScene.program, "u_timeOfdayColor"), shaderScene.highlightColor.x, shaderScene.highlightColor.y, shaderScene.highlightColor.z, shaderScene.highlightColor.w);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(shaderScene.program, "u_modelMatrix"), 1, false, this.modelMatrix, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(shaderScene.program, "u_modelViewProjectionMatrix"), 1, false, this.mvpMatrix, 0);
        final int textureUniform = GLES20.glGetUniformLocation(shaderScene.program, "u_texture0");
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Binds the scene texture if one exists, otherwise the effect texture uploaded in
        // onSurfaceCreated.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, (shaderScene.scene != null) ? shaderScene.scene.textureId : shaderScene.effect.key);
        GLES20.glUniform1i(textureUniform, 0);
        // Four vertices drawn as a strip form the background quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Adds the source at full weight over the destination scaled by 1 − source alpha, which
        // suits colours already multiplied by alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Petal layer: count petalCount × 5 and last argument maxButterflies / 2. Example: 6 and
        // 100 give 30 and 50.
        this.petalSystem.draw(this.camera, this, this.tintColor, this.petalCount * 5, this.snowTexture, this.maxButterflies / 2);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        Matrix.setIdentityM(this.viewMatrix, 0);
        // Second matrix set: the tree is moved 3.6 units along −z before the camera view is
        // applied.
        Matrix.translateM(this.viewMatrix, 0, 0.0f, 0.0f, -3.6f);
        Matrix.multiplyMM(this.modelViewMatrix, 0, this.camera.viewMatrix, 0, this.viewMatrix, 0);
        Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, this.modelViewMatrix, 0);
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        // cloudsEnabled gates the tree; when it is off, only the background and the two particle
        // layers render.
        if (this.cloudsEnabled) {
            // treeType 0 draws ryabina, 1 leaves, 2 kizil and 3 leaves5; any other value draws no
            // tree.
            if (this.treeType == 0) {
                this.ryabinaModel.draw(this.mvpMatrix, this.lightPos.x, this.lightPos.y, this.lightPos.z, this.camera.eyePosition.x, this.camera.eyePosition.z, this.camera.eyePosition.z, this.skyColor, this.treeTexture.textureId, this.maskTexture.textureId);
            }
            if (this.treeType == 1) {
                this.leavesModel.draw(this.mvpMatrix, this.lightPos.x, this.lightPos.y, this.lightPos.z, this.camera.eyePosition.x, this.camera.eyePosition.z, this.camera.eyePosition.z, this.skyColor, this.treeTexture.textureId, this.maskTexture.textureId);
            }
            if (this.treeType == 2) {
                this.kizilModel.draw(this.mvpMatrix, this.lightPos.x, this.lightPos.y, this.lightPos.z, this.camera.eyePosition.x, this.camera.eyePosition.z, this.camera.eyePosition.z, this.skyColor, this.treeTexture.textureId, this.maskTexture.textureId);
            }
            if (this.treeType == 3) {
                this.leaves5Model.draw(this.mvpMatrix, this.lightPos.x, this.lightPos.y, this.lightPos.z, this.camera.eyePosition.x, this.camera.eyePosition.z, this.camera.eyePosition.z, this.skyColor, this.treeTexture.textureId, this.maskTexture.textureId);
            }
        }
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Glow layer: count petalCount × 10 and the full maxButterflies as its last argument.
        this.glowSystem.draw(this.camera, this, this.tintColor, this.petalCount * 10, this.glowTexture, this.maxButterflies);
        GLES20.glDisable(GLES20.GL_BLEND);
    }
    
    /**
     * Value 8 is stored as kind 7 with butterflyOverflow set; any other value is stored as given
     * and clears the flag.
     */
    public final void setButterflyKind(final int kind) {
        if (kind == 8) {
            this.butterflyOverflow = true;
            this.butterflyKind = 7;
        }
        else {
            this.butterflyKind = kind;
            this.butterflyOverflow = false;
        }
    }
    
    public final void resetSway() {
        // Only spin is cleared; swayDirection keeps its value until the next drag.
        this.spin = 0.0f;
    }
    
    /**
     * Values 0–2 pick a mesh pair, with 0 and 1 sharing one. Other values change treeType but keep
     * the previous ids. New ids load only at the next onSurfaceCreated, whose applyBackground
     * picks them again from treeType.
     */
    public final void setTreeType(final int treeType) {
        this.treeType = treeType;
        switch (treeType) {
            case 0: {
                this.maskModelRes = R.raw.ryabinamask;
                this.treeModelRes = R.raw.ryabina;
                break;
            }
            case 1: {
                this.maskModelRes = R.raw.ryabinamask;
                this.treeModelRes = R.raw.ryabina;
                break;
            }
            case 2: {
                this.maskModelRes = R.raw.kizilmask;
                this.treeModelRes = R.raw.kizil;
                break;
            }
        }
    }
}
