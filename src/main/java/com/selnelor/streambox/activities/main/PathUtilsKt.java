/*
 * Static helpers that each wrap one platform call: building paths from the parent or the current
 * directory, creating a FileSystemException, turning on default focus, starting a foreground
 * service, and walking a file tree without checked exceptions.
 */
package com.selnelor.streambox.activities.main;

import android.content.Intent;

import androidx.fragment.app.FragmentContainerView;

import com.jakewharton.processphoenix.PhoenixService;

import java.nio.file.FileSystemException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;

public abstract class PathUtilsKt {
    public static Path resolveParentPath(String[] strArr) {
        Path path;
        // Paths.get joins ".." with each element, so {"a","b"} gives ../a/b and an empty array
        // gives "..".
        path = Paths.get("..", strArr);
        return path;
    }

    public static FileSystemException newFileSystemException(String file) {
        FileSystemException fileSystemException;
        fileSystemException = new FileSystemException(file);
        return fileSystemException;
    }

    public static Path resolveRelativePath(String[] strArr) {
        Path path;
        // An empty first element adds nothing, so {"a","b"} gives a/b.
        path = Paths.get("", strArr);
        return path;
    }

    public static void noOp() {
    }

    public static void requestDefaultFocus(FragmentContainerView fragmentContainerView) {
        fragmentContainerView.setFocusedByDefault(true);
    }

    public static void startForegroundService(PhoenixService phoenixService, Intent intent) {
        phoenixService.startForegroundService(intent);
    }

    public static void walkFileTree(Path path, Set set, FileVisitor fileVisitor) {
        try {
            // A max depth of 1 visits the start path and its direct entries only, without
            // descending into subdirectories.
            Files.walkFileTree(path, set, 1, fileVisitor);
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword only satisfies the compiler, and the
            // original exception, IOException included, reaches the caller unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast does nothing and the original object is thrown
        // unchanged.
        throw (T) thrown;
    }
}
