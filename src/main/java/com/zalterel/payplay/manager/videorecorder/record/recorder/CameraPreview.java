/*
 * Manages the legacy camera preview on a SurfaceHolder for the recorder subclass. Three flags gate
 * startPreview: the surface must exist (surfaceReady, set in surfaceCreated), a preview must have
 * been asked for (wantPreview, set by requestPreview), and none may be running (previewing).
 * Either event can come first: requestPreview starts at once when the surface is ready, otherwise
 * surfaceCreated starts it later. Surface destruction calls reset, which clears all three and
 * releases the camera, so preview resumes only after a fresh requestPreview.
 */
package com.zalterel.payplay.manager.videorecorder.record.recorder;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import com.zalterel.payplay.manager.videorecorder.RecorderController;
import com.zalterel.payplay.manager.videorecorder.camera.CameraCompat;

import java.io.IOException;
import java.util.List;

public abstract class CameraPreview extends RecorderController implements Camera.PreviewCallback, SurfaceHolder.Callback, RecorderController.Recorder {

    protected Camera camera;
    protected SurfaceHolder surfaceHolder;
    private boolean surfaceReady;
    private boolean wantPreview;
    private boolean previewing;
    private int cameraId = 0;

    /**
     * 设置对焦相关参数
     */
    private void setFocusAndOrientation(Camera.Parameters parameters) {
        // Continuous-video focus is chosen if any supported mode contains it; otherwise the camera
        // keeps its current focus mode.
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null) {
            for (String mode : focusModes) {
                if (mode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    break;
                }
            }
        }
        // The preview is shown rotated 90 degrees, the same angle MediaVideoRecorder tags
        // back-camera recordings with.
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
    }

    /**
     * 设置缓存相关参数
     */
    private void setupPreviewBuffers(Camera.Parameters param) {
        Camera.Size size = param.getPreviewSize();
        if (size != null) {
            PixelFormat pixelinfo = new PixelFormat();
            PixelFormat.getPixelFormatInfo(param.getPreviewFormat(), pixelinfo);
            // Buffer size is width × height × bits per pixel / 8; a 640×480 NV21 preview at 12
            // bits gives 640*480*12/8 = 460,800 bytes.
            int byteCount = size.width * size.height * pixelinfo.bitsPerPixel / 8;
            try {
                // Three buffers are queued so frames arrive in reused arrays. If any allocation
                // runs out of memory, the error is logged and no preview callback is installed.
                camera.addCallbackBuffer(new byte[byteCount]);
                camera.addCallbackBuffer(new byte[byteCount]);
                camera.addCallbackBuffer(new byte[byteCount]);
                camera.setPreviewCallbackWithBuffer(this);
            } catch (OutOfMemoryError oom) {
                Log.e(" ", "startPreview...setPreviewCallback...", oom);
            }
        } else {
            camera.setPreviewCallback(this);
        }
    }


    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        surfaceReady = true;
        if (wantPreview && !previewing) {
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        reset();
    }

    /**
     * Stores the id and clears previewing so startPreview reopens the camera with it. If no
     * preview has been requested yet or there is no surface, only the id is stored. That is what
     * happens when VideoCaptureActivity calls this during setup.
     */
    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
        previewing = false;
        // 使用新的摄像头重新开启预览
        startPreview();
    }

    public void attachSurface(SurfaceHolder holder) {
        if (holder != null) {
            holder.addCallback(this);
            if (!CameraCompat.isLegacySurfaceRequired()) {
                holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
        }
    }

    public void setFlashOn(boolean isOn) {
        if (camera != null) {
            try {
                Camera.Parameters param = camera.getParameters();
                param.setFlashMode(isOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(param);
            } catch (Exception e) {
            }
        }
    }

    public void requestPreview() {
        this.wantPreview = true;
        if (surfaceReady) {
            startPreview();
        }
    }

    /**
     * 打开摄像头并开启预览
     */
    public void startPreview() {
        if (previewing || surfaceHolder == null) {
            return;
        }

        if (!wantPreview) {
            return;
        }

        // Set before opening, so a failed attempt leaves it true and later calls return early
        // until releaseCamera, reset or setCameraId clears it.
        previewing = true;
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            // Id 0 uses the no-argument open, which returns the first back-facing camera; any
            // other id opens that camera directly.
            camera = cameraId == 0 ? Camera.open() : Camera.open(cameraId);

            // set display
            try {
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                // Error code 1 means the preview display could not be attached; setup continues,
                // so parameters and preview are still tried.
                if (errorListener != null) {
                    errorListener.onError(this, 1, 0);
                }
                Log.e(" ", "setPreviewDisplay fail " + e.getMessage());
            }

            // set parameters
            Camera.Parameters param = camera.getParameters();
            setFocusAndOrientation(param);
            setupPreviewBuffers(param);
            camera.setParameters(param);

            // start preview
            camera.startPreview();
        } catch (final Exception e) {
            e.printStackTrace();
            // 摄像头连接失败
            if (errorListener != null) {
                // Error code 2 covers any failure while opening or configuring the camera.
                errorListener.onError(this, 2, 0);
            }
            Log.e(" ", "startPreview fail :" + e.getMessage());
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release(); // release the camera for other applications
            camera = null;
        }
        previewing = false;
    }


    public int getCameraId() {
        return cameraId;
    }

    public void reset() {
        surfaceHolder = null;
        surfaceReady = false;
        wantPreview = false;
        releaseCamera();
    }
}
