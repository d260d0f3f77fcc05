/*
 * Draws an I420 frame from three planes. buildProgram must run first on the GL thread: it compiles
 * the shaders, looks up the attribute and uniform locations, and creates three textures. Each
 * drawFrame then uploads the Y, U and V planes into texture units 0 to 2. It points the samplers
 * at those units, sets the matrix, and draws the quad from two shared buffers. The texture size is
 * remembered between frames, so storage is only reallocated when the frame size changes.
 */
package com.tuya.smart.ipc.yuv.monitor.opengl;

import android.opengl.GLES20;

import com.tuya.smart.android.common.utils.L;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Shader program that draws one I420 frame: the Y, U and V planes go into three luminance textures
 * and the fragment shader turns them into RGB (BT.601). The quad covers -1..1 and is moved by the
 * matrix; its texture coordinates (getVerticesT, in the order left-top, left-bottom, right-bottom,
 * right-top) choose the part of the frame shown, which the renderer's tracking crop changes.
 */
public class GLProgram {
    private static final String TAG = "GLProgram";

    /**
     * Each vertex is moved by uMatrix, and its texture coordinate passes unchanged to the fragment
     * shader.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uMatrix;\n"
                    + "attribute vec4 vPosition;\n"
                    + "attribute vec2 aTexCoord;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = uMatrix * vPosition;\n"
                    + "  vTexCoord = aTexCoord;\n"
                    + "}\n";

    /**
     * A luminance texture puts the byte in .r. Subtracting 0.5 centres the chroma, so byte 128 on
     * U and V gives about 0. A Y value of 0.5 with zero chroma then becomes gray (0.5, 0.5, 0.5).
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "uniform sampler2D tex_y;\n"
                    + "uniform sampler2D tex_u;\n"
                    + "uniform sampler2D tex_v;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  float y = texture2D(tex_y, vTexCoord).r;\n"
                    + "  float u = texture2D(tex_u, vTexCoord).r - 0.5;\n"
                    + "  float v = texture2D(tex_v, vTexCoord).r - 0.5;\n"
                    + "  gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n"
                    + "}\n";

    /**
     * Positions are in the order left-top, left-bottom, right-bottom, right-top, matching
     * FULL_FRAME point for point.
     */
    private static final float[] SQUARE_VERTICES = {-1f, 1f, -1f, -1f, 1f, -1f, 1f, 1f};
    /**
     * v = 0 is the first uploaded row, which is the top of the frame, so (0,0) pairs with the
     * quad's left-top corner.
     */
    private static final float[] FULL_FRAME = {0f, 0f, 0f, 1f, 1f, 1f, 1f, 0f};

    private final FloatBuffer vertices = floatBuffer(SQUARE_VERTICES);
    private final FloatBuffer verticesT = floatBuffer(FULL_FRAME);
    private final int[] textures = new int[3];
    private int program;
    private int positionHandle;
    private int coordHandle;
    private int matrixHandle;
    private final int[] samplerHandles = new int[3];
    /**
     * -1 never matches a real frame size, so the first drawFrame allocates texture storage.
     */
    private int textureWidth = -1;
    private int textureHeight = -1;

    private static FloatBuffer floatBuffer(float[] values) {
        // The buffer is direct and in native order because GL reads its memory as is, 4 bytes per
        // float. The position is reset to 0 so reading starts at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /** Texture coordinates of the quad, changed in place by the renderer's tracking crop. */
    public FloatBuffer getVerticesT() {
        return verticesT;
    }

    public void buildProgram() {
        program = createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
        coordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        matrixHandle = GLES20.glGetUniformLocation(program, "uMatrix");
        samplerHandles[0] = GLES20.glGetUniformLocation(program, "tex_y");
        samplerHandles[1] = GLES20.glGetUniformLocation(program, "tex_u");
        samplerHandles[2] = GLES20.glGetUniformLocation(program, "tex_v");
        // One texture per plane, used in the order Y, U, V.
        GLES20.glGenTextures(3, textures, 0);
        for (int texture : textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // Linear filtering without mipmaps, plus clamp-to-edge, is what GLES 2.0 needs for
            // textures whose sizes are not powers of two, such as 640x360.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        // New textures have no storage yet, so the stored size is cleared to force glTexImage2D on
        // the next frame.
        textureWidth = -1;
        textureHeight = -1;
    }

    /**
     * Uploads the three planes (Y is width x height, U and V half of that each way) and draws the
     * quad through the matrix. While tracking, the crop in getVerticesT follows the tracked box; the
     * same coordinates are used either way, so a crop that animates back to the full frame after
     * tracking ends is drawn too.
     */
    public void drawFrame(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, float[] matrix, boolean tracking) {
        // The clear colour is transparent black, so any area the matrix leaves uncovered by the
        // quad is transparent.
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        // An alignment of 1 lets rows of any byte width upload correctly. For example, a U plane
        // 321 bytes wide would be misread with the default 4-byte alignment.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        // Any change in width or height counts as a resize. For example, going from 640x360 to
        // 1280x720 reallocates all three textures.
        boolean resized = width != textureWidth || height != textureHeight;
        textureWidth = width;
        textureHeight = height;
        ByteBuffer[] planes = {y, u, v};
        for (int i = 0; i < 3; i++) {
            // The chroma planes are half size with integer division. For example, a 640x360 frame
            // gives 320x180 for U and V, and a width of 641 gives 320.
            int w = i == 0 ? width : width / 2;
            int h = i == 0 ? height : height / 2;
            // GL reads from the buffer's current position, so each plane is rewound before upload.
            planes[i].position(0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            // glTexImage2D allocates new storage at the new size. Otherwise glTexSubImage2D
            // overwrites the existing storage, which only works while the size is unchanged.
            if (resized) {
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, w, h, 0,
                        GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, planes[i]);
            } else {
                GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, w, h,
                        GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, planes[i]);
            }
            // Sampler i reads texture unit i, the unit just bound to plane i.
            GLES20.glUniform1i(samplerHandles[i], i);
        }
        // transpose is false, so the array is read in column-major order, as GL expects.
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, matrix, 0);
        vertices.position(0);
        // A stride of 8 bytes is two floats per vertex, an x,y pair. The texture coordinates use
        // the same layout.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertices);
        GLES20.glEnableVertexAttribArray(positionHandle);
        verticesT.position(0);
        GLES20.glVertexAttribPointer(coordHandle, 2, GLES20.GL_FLOAT, false, 8, verticesT);
        GLES20.glEnableVertexAttribArray(coordHandle);
        // A fan of four vertices forms two triangles that cover the whole quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(coordHandle);
    }

    /**
     * The program id is returned whether or not linking succeeds; a failure is only logged.
     */
    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            L.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
        }
        return program;
    }

    /**
     * The shader id is returned even when compiling fails; the compiler log is written to the
     * error log.
     */
    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            L.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }
}
