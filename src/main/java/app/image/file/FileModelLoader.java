package app.image.file;

import androidx.annotation.NonNull;

import c4.e_2;
import c4.f_2;

import f4.u_2;

import java.io.File;

public class FileModelLoader implements f_2<File, File> {

    /**
     * Accepts every File, whatever the options.
     */
    @Override
    public boolean a(@NonNull File file, @NonNull e_2 options) {
        return true;
    }

    @Override
    public u_2<File> b(@NonNull File file, int i, int i2, @NonNull e_2 options) {
        return new FileDataFetcher(file);
    }
}
