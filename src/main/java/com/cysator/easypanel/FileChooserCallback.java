package com.cysator.easypanel;

final class FileChooserCallback implements FileSelectListener {
    final FileChooserClickListener owner;

    FileChooserCallback(FileChooserClickListener clickListener) {
        owner = clickListener;
    }

    @Override
    public final void onFileSelected(String path, String fileName) {
        // path is the chooser's label "Path: " + folder; the folder's path after that prefix is
        // stored, e.g. "Path: /mnt/sdcard/" becomes "/mnt/sdcard/"; fileName is not used.
        String newPath = path.substring("Path: ".length());
        owner.page.wallpaperPref.setSummary(newPath);
        owner.page.prefs.edit().putString(owner.page.wallpaperPref.getKey(), newPath).commit();
    }
}
