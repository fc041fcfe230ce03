/*
 * Walks the tree under GeckoManager's root dir depth-first. It records every file and directory
 * with its depth, and hands the pairs to ChannelUpdateAdapter for the list view.
 */
package com.bytedance.geckox.debugtool.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.widget.ListView;

import com.bytedance.geckox.debugtool.R;

import app.gecko.init.GeckoManager;
import app.interceptor.gecko.debug.menu.ChannelUpdateAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChannelUpdateInfoActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_update_info);
        ListView listView = findViewById(R.id.listView);

        File root = GeckoManager.INSTANCE.getRootDir();
        ArrayList<Pair<Integer, File>> list = new ArrayList<>();
        // The root itself is stored at level 0, its children at 1, and so on.
        collectFiles(root, list, 0);
        listView.setAdapter(new ChannelUpdateAdapter(this, list));
    }

    // 深度优先收集文件，并记录每个文件所在的层级
    public final void collectFiles(File file, List<Pair<Integer, File>> list, int level) {
        if (file == null) {
            return;
        }
        // A directory is added before its children, so each parent comes right before its subtree.
        list.add(new Pair<>(level, file));
        if (file.isFile()) {
            return;
        }
        File[] fileList = file.listFiles();
        // An unreadable or empty directory stays in the list but contributes no children. Children
        // follow listFiles order, unsorted.
        if (fileList == null || fileList.length == 0) {
            return;
        }
        for (File f : fileList) {
            collectFiles(f, list, level + 1);
        }
    }
}
