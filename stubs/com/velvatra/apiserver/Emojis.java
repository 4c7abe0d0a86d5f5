/*
 * Part of the stand-in for the app's REST servers (see ApiServer): the emoji pack, in memory. Each
 * emoji has an id, the tag that stands for it in a text ("[wave]") and its image; each change
 * makes a new pack version. Answers the emoji list (the ids with their image URLs, the pack's
 * version and the URL of its zip) and serves under /emoji/ the images and the zip of the current
 * pack: emoji.json ([{id, tag, file}]) and the image files.
 */
package com.velvatra.apiserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Emojis {
    static final String PATH = "/emoji/";

    /** id -> {tag, file}, in the order they were added. */
    private final Map<String, String[]> emojis = new LinkedHashMap<>();
    /** file -> image bytes. */
    private final Map<String, byte[]> images = new LinkedHashMap<>();
    private int version;

    synchronized void add(String id, String tag, byte[] png) {
        emojis.put(id, new String[] {tag, id + ".png"});
        images.put(id + ".png", png);
        version++;
    }

    // POST /community/chat/v1/emojiList @api.example: EmojiListBean.
    synchronized Object list(String baseUrl) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String[]> emoji : emojis.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("emojiId", emoji.getKey());
            item.put("icon", baseUrl + PATH + emoji.getValue()[1]);
            list.add(item);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("emojiList", list);
        result.put("zipPath", baseUrl + PATH + "pack-" + version + ".zip");
        result.put("zipVersion", String.valueOf(version));
        return result;
    }

    /** GET /emoji/<file>: an emoji's image, or the zip of the current pack (pack-<version>.zip); else 404. */
    void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PATH.length());
        byte[] bytes;
        synchronized (this) {
            bytes = name.equals("pack-" + version + ".zip") ? zip() : images.get(name);
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private byte[] zip() throws IOException {
        List<Map<String, String>> config = new ArrayList<>();
        for (Map.Entry<String, String[]> emoji : emojis.entrySet()) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("id", emoji.getKey());
            item.put("tag", emoji.getValue()[0]);
            item.put("file", emoji.getValue()[1]);
            config.add(item);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("emoji.json"));
            zip.write(new Gson().toJson(config).getBytes(StandardCharsets.UTF_8));
            for (Map.Entry<String, byte[]> image : images.entrySet()) {
                zip.putNextEntry(new ZipEntry(image.getKey()));
                zip.write(image.getValue());
            }
        }
        return bytes.toByteArray();
    }
}
