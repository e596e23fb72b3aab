package com.cysator.easypanel;

final class FileChooserCallback implements FileSelectListener {
    final FileChooserClickListener owner;

    FileChooserCallback(FileChooserClickListener clickListener) {
        owner = clickListener;
    }

    @Override
    public final void onFileSelected(String str, String fileName) {
        // Stores the directory path minus its first five characters, e.g. "/mnt/sdcard/" becomes
        // "sdcard/"; fileName is not used.
        String newPath = str.substring(5);
        owner.page.wallpaperPref.setSummary(newPath);
        owner.page.prefs.edit().putString(owner.page.wallpaperPref.getKey(), newPath).commit();
    }
}
