/*
 * A kernel is made in three steps: size it, fill it through applyConfig, then set Factor and
 * Offset. computeConvolution3x3 reads every neighbour from the unchanged source array and writes
 * into a clone, so each output uses the original neighbours. CapturedImage uses it as a box blur
 * of nine ones with Factor 9, run once per blur step.
 */
package com.example.sadiarao.lomographic;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A square kernel applied to every pixel's neighbourhood: each channel becomes
 * sum(kernel * neighbours) / Factor + Offset, clamped to 0..255. Edge pixels keep their colour.
 */
public class ConvolutionMatrix {

    public final int SIZE;
    public double[][] Matrix;
    public double Factor = 1;
    public double Offset = 0;

    public ConvolutionMatrix(int size) {
        SIZE = size;
        Matrix = new double[size][size];
    }

    /**
     * Copies SIZE values from each of the first SIZE rows, so config must be at least SIZE by
     * SIZE.
     */
    public void applyConfig(double[][] config) {
        for (int x = 0; x < SIZE; ++x) {
            System.arraycopy(config[x], 0, Matrix[x], 0, SIZE);
        }
    }

    /**
     * Only a 3x3 window is read, whatever SIZE is. For example, a box blur over eight neighbours
     * of red 90 and a centre of 180 gives (720 + 180) / 9 = 100. An image narrower or shorter than
     * 3 comes back unchanged.
     */
    public static Bitmap computeConvolution3x3(Bitmap src, ConvolutionMatrix matrix) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] in = new int[width * height];
        src.getPixels(in, 0, width, 0, 0, width, height);
        // The clone gives the border pixels, which the loops skip, their source colour.
        int[] out = in.clone();

        for (int y = 1; y < height - 1; ++y) {
            for (int x = 1; x < width - 1; ++x) {
                double r = 0, g = 0, b = 0;
                for (int i = 0; i < 3; ++i) {
                    for (int j = 0; j < 3; ++j) {
                        int pixel = in[(y + i - 1) * width + (x + j - 1)];
                        double k = matrix.Matrix[i][j];
                        r += Color.red(pixel) * k;
                        g += Color.green(pixel) * k;
                        b += Color.blue(pixel) * k;
                    }
                }
                // Alpha comes from the centre pixel and is not convolved.
                out[y * width + x] = Color.argb(Color.alpha(in[y * width + x]),
                        clamp(r / matrix.Factor + matrix.Offset),
                        clamp(g / matrix.Factor + matrix.Offset),
                        clamp(b / matrix.Factor + matrix.Offset));
            }
        }

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }

    private static int clamp(double value) {
        // The cast truncates, so 100.7 becomes 100.
        return (int) Math.max(0, Math.min(255, value));
    }
}
