// Stand-in for the app's back end (HTTP API server): the chat file store behind ShihuaApi.uploadFile.
package backend;

import java.io.File;
import java.nio.file.Files;

/**
 * uploadFile keeps the multipart part "file" and answers its download URL on this server;
 * download?id=N serves the stored bytes back (images, voice clips and files sent in chats), and
 * upload/user/icon/<uid>/<id>.png an avatar that account uploaded.
 */
public class FileHandlers {

    static void register(Backend b) {
        b.on("uploadFile", FileHandlers::uploadFile);
        b.on("download", FileHandlers::download);
        b.on(ICON_PREFIX, FileHandlers::icon);
    }

    /** Where the app looks for avatars: upload/user/icon/<uid><icon>, with the icon "/<file id>.png". */
    static final String ICON_PREFIX = "upload/user/icon/";

    /** The address of the account's avatar, which the app loads as it is; "" for one that never uploaded one. */
    static String iconUrl(Backend backend, State.Account account) {
        return account.icon == null ? "" : "http://" + backend.address() + "/" + ICON_PREFIX + account.uid + account.icon;
    }

    static void uploadFile(Call c) throws Exception {
        byte[] bytes = c.file("file");
        if (bytes == null) {
            c.error(-1, "没有文件");
            return;
        }
        State.StoredFile stored = new State.StoredFile();
        stored.id = c.backend.state().files.size() + 1;
        File file = File.createTempFile("shihua-upload-", ".bin");
        file.deleteOnExit();
        Files.write(file.toPath(), bytes);
        stored.path = file.getPath();
        State.Account caller = c.caller();
        stored.uploader = caller == null ? 0 : caller.uid;
        c.backend.state().files.add(stored);
        c.ok("http://" + c.backend.address() + "/download?id=" + stored.id);
    }

    static void download(Call c) throws Exception {
        int id = c.intParam("id", 0);
        for (State.StoredFile stored : c.backend.state().files) {
            if (stored.id == id) {
                c.bytes("application/octet-stream", Files.readAllBytes(new File(stored.path).toPath()));
                return;
            }
        }
        c.raw(404, "no file " + id);
    }

    /** GET upload/user/icon/<uid>/<id>.png: the stored file <id> if that account uploaded it. */
    static void icon(Call c) throws Exception {
        String[] parts = c.path.substring(ICON_PREFIX.length()).split("/");
        for (State.StoredFile stored : c.backend.state().files) {
            if (parts.length == 2 && parts[1].equals(stored.id + ".png") && parts[0].equals(String.valueOf(stored.uploader))) {
                c.bytes("application/octet-stream", Files.readAllBytes(new File(stored.path).toPath()));
                return;
            }
        }
        c.raw(404, "no icon " + c.path);
    }
}
