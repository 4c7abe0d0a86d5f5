package bitmap

import android.graphics.BitmapFactory

/**
 * Bitmap采样计算
 */
object BitmapSampler {

    /**
     * 计算最接近目标尺寸的采样率 (2的整数次幂)
     *
     * @param options 图片属性
     * @param reqWidth 目标宽度
     * @param reqHeight 目标高度
     * @return 采样率 inSampleSize 如果 <= 1时，将不会进影响
     */
    fun calculateInSampleSize(
        options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int
    ): Int {
        // 原始尺寸
        val (height, width) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        // No sampling happens when either requested size is zero or negative, or when the image
        // already fits inside both requested sizes.
        if (reqHeight > 0 && reqWidth > 0 && (height > reqHeight || width > reqWidth)) {

            // 采样率是2的指数次幂
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight
                && halfWidth / inSampleSize >= reqWidth
            ) {
                // For example, a 4000x3000 image with a requested 1000x750 has halves 2000x1500,
                // so the loop goes 1, 2, 4 and decodes at 1000x750.
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }
}
