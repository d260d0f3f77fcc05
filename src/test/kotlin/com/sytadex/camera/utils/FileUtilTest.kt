/*
 * Checks FileUtil.copyFile's overwrite flag and its false result on failure, getMimeType on an
 * unknown extension, and ShellUtil.execute on a command with large standard output. The shell test
 * runs on a daemon thread with a 30 s limit, so a blocked read fails the test rather than hanging
 * the run.
 */
package com.sytadex.camera.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FileUtilTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun copyKeepsAnExistingFileWithoutOverlayAndReportsAFailedWrite() {
        val source = folder.newFile("new.jpg").apply { writeText("new") }
        val dest = folder.newFile("old.jpg").apply { writeText("old") }
        // With overlay false an existing destination is kept and false is returned; with true it
        // is replaced.
        assertFalse(FileUtil.copyFile(source.path, dest.path, false))
        assertEquals("old", dest.readText())
        assertTrue(FileUtil.copyFile(source.path, dest.path, true))
        assertEquals("new", dest.readText())
        // a folder that is not empty can neither be deleted nor written as a file
        val taken = folder.newFolder("taken").also { File(it, "a.jpg").writeText("a") }
        // Copying onto a folder that is not empty returns false even with overlay true.
        assertFalse(FileUtil.copyFile(source.path, taken.path, true))
    }

    @Test
    fun unknownExtensionHasNoMimeType() {
        assertNull(FileUtil.getMimeType(File("1700000000000.raw123")))
    }

    @Test
    fun commandWithLargeOutputBeforeItsErrorOutputEnds() {
        // 200 000 bytes go to stdout before anything goes to stderr. That is more than a pipe
        // buffer holds, so the child waits until stdout is read while the command runs.
        val run = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }.submit<String?> {
            ShellUtil.execute(arrayOf("sh", "-c", "head -c 200000 /dev/zero | tr '\\000' a; echo failed >&2"))
        }
        // The expected result is the error output, a blank line, then the standard output, with
        // the error text first.
        assertEquals("failed\n\n" + "a".repeat(200_000), run.get(30, TimeUnit.SECONDS))
    }
}
