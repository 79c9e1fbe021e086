/*
 * Shows bundled asset images as a grid of square thumbnails, where a tap opens a detail screen and
 * a long press offers "set as wallpaper" and "share". onCreate sizes the thumbnails from the
 * display, builds the RecyclerView with GalleryAdapter, and registers a wallpaper-change receiver
 * that onDestroy unregisters. Context menu items carry the photo position as their item id and the
 * action as their group id. The wallpaper action first checks storage write permission, keeping
 * the position in pendingItemId until onRequestPermissionsResult. wallpaperChangePending links a
 * direct WallpaperManager write to the receiver's success toast.
 */
package com.lorlavo.muzicalwallpapers;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery116191 extends AndromoActivity {
    /**
     * Static, so every instance of this screen shares one checker; isParentReachable queries it
     * with the "material" key.
     */
    private static AndromoActivity.ParentReachabilityChecker parentChecker = new AndromoActivity.ParentReachabilityChecker();
    GalleryAdapter photoAdapter;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Set to 2 before any permission prompt, so the rationale dialog's request reaches case 2 of
     * onRequestPermissionsResult, as the direct request does.
     */
    int permissionRequestCode;

    /**
     * -1 means not yet loaded; onCreate fills it from LayoutPreferences only while it still holds
     * -1.
     */
    int savedLayout = -1;
    /**
     * Adapter position of the photo waiting on the storage permission result; setAsWallpaper reads
     * it once permission is granted.
     */
    private int pendingItemId;
    private int pendingIndex = -1;
    /**
     * Worked out once, when the activity is constructed; when false, the wallpaper menu item is
     * never added and setAsWallpaper does nothing.
     */
    private boolean wallpaperSupported = !DeviceCapabilities.isWallpaperRestricted();
    private boolean shareSupported = true;
    /**
     * True only between a direct WallpaperManager write and either its failure or the next
     * ACTION_WALLPAPER_CHANGED broadcast; the chooser path never sets it, so no success toast
     * follows a chooser hand-off.
     */
    private boolean wallpaperChangePending = false;
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    /**
     * thumbnailSize and columnCount are filled by onCreate before the adapter exists, and every
     * ThumbnailViewHolder reads thumbnailSize to size its cell.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects the grid manager and its spacing decoration; 0 or any other value selects a
     * single-column list.
     */
    private int layoutStyle = 1;
    private Uri exportAssetToPictures(int index, boolean forWallpaper) {
        String assetUriString = getAssetPath(index);
        File imageFile = null;
        Uri imageUri = null;
        if ( assetUriString != "" ) {
            Uri assetUri = Uri.parse(assetUriString);
            if ( assetUri != null ) {
                String lastPathSegment = assetUri.getLastPathSegment();
                // The extension keeps its dot, so a last segment of "sunset.jpg" gives ".jpg".
                String fileExt = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                String fileName;
                // Wallpaper exports always use the base name "wallpaper", so repeated sets produce
                // wallpaper.jpg, wallpaper1.jpg, wallpaper2.jpg and so on; other exports use the
                // whole last segment as the base name.
                if (forWallpaper) {
                    if ((lastPathSegment == null) || "".equals(lastPathSegment)) {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    } else {
                        fileExt = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    if ( (lastPathSegment == null) || "".equals(lastPathSegment) ) {
                        fileName = "image";
                        fileExt = ".jpg";
                    } else {
                        fileName = lastPathSegment;
                    }
                }
                File picturesPath;
                // API 8 added getExternalStoragePublicDirectory; older builds put the same
                // "Pictures/MUSICAL WALLPAPERS" path together by hand under external storage.
                if ( Build.VERSION.SDK_INT >= 8 ) {
                    picturesPath = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "MUSICAL WALLPAPERS");
                } else {
                    picturesPath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
                            File.separator + "MUSICAL WALLPAPERS");
                }
                // Creates the folder and any missing parents on the first export.
                if ( !picturesPath.exists() ) {
                    picturesPath.mkdirs();
                }
                String assetFileName;
                String picturesPathString = picturesPath.getAbsolutePath();
                if ( picturesPathString != null ) {
                    assetFileName = uniqueFileName(picturesPathString, fileName, fileExt);
                } else {
                    assetFileName = null;
                }
                if ( assetFileName != null ) {
                    imageUri = Uri.parse(assetFileName);
                    if ( imageUri != null ) {
                        imageFile = new File(imageUri.getPath());
                    }
                }
                if ( imageFile != null ) {
                    try {
                        // AssetManager.openFd works only for assets stored uncompressed in the
                        // APK; for a compressed asset it throws an IOException, which leads to the
                        // cleanup below.
                        copyDescriptorToFile(getResources().getAssets().openFd(assetUriString),imageFile);
                        // The scan broadcast asks the media scanner to index the new file, which
                        // can give it the MediaStore row that setAsWallpaper later looks up by
                        // path.
                        sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                imageUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Deleting the partial file frees its name, so the next uniqueFileName
                        // call can reuse it.
                        imageFile.delete();
                    }
                }
            }
        }
        return imageUri;
    }
    /**
     * Maps a photo position to an asset-relative path, or to "" when that array entry is empty. It
     * reads Gallery116191_photo_files, while the adapter shows thumbnails from
     * Gallery116191_photo_index_files, so the two arrays must list the photos in the same order. A
     * position outside the array throws ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath(int photoIndex) {
        String assetUri = "";
        String[] photoFileNames = getResources().getStringArray(R.array.Gallery116191_photo_files);
        if ( !"".equals(photoFileNames[photoIndex]) ) {
            assetUri = "Gallery116191/gallery_711241_605259_116191/" + photoFileNames[photoIndex];
        }
        return assetUri;
    }
    private static String uniqueFileName(String dir, String fileName, String extension)
    {
        String name = fileName + extension;
        File file   = new File(dir, name);
        int i       = 0;
        while (file.exists())
        {
            name = fileName + (++i) + extension;
            file = new File(dir, name);
        }
        return "file://" + dir + File.separator + name;
    }
    /**
     * Streams the asset into the file in 8 KB chunks, logs any IOException and rethrows it so the
     * caller can delete the file.
     */
    private static void copyDescriptorToFile(AssetFileDescriptor assetDescriptor, File file)
            throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
        try
        {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(assetDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));

            // read returns -1 at the end of the stream; only len bytes are written because the
            // last chunk is usually shorter than the buffer.
            for (int len; (len = in.read(buffer)) != -1;) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally
        {
            // Closing the BufferedOutputStream flushes its remaining bytes, so the file is
            // complete only once out.close() returns.
            try
            {
                if (in != null)
                {
                    in.close();
                }
                if (out != null)
                {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
    /**
     * Sets photo i as the wallpaper. Below API 9, unless WallpaperHelper forces the chooser, it
     * writes the asset straight through WallpaperManager. Otherwise it exports a copy,
     * gets a MediaStore content Uri for it, and opens the system "Set as" chooser. If no app
     * handles the chooser, it uses the helper fallback or a direct write. Nothing happens when
     * wallpaper use is restricted.
     */
    private void setAsWallpaper(final int i) {
        if ( wallpaperSupported == true ) {
            if ( (Build.VERSION.SDK_INT < 9) && !WallpaperHelper.isSetAsChooserForced() ) {
                String assetUri = getAssetPath(i);
                if ( assetUri != "" ) {
                    try {
                        // Set before setStream so that the ACTION_WALLPAPER_CHANGED broadcast
                        // triggered by the write finds the flag already true.
                        wallpaperChangePending = true;
                        InputStream fileInputStream = getResources().getAssets().open(assetUri);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(
                                Gallery116191.this);
                        try {
                            wallpaperManager.setStream(fileInputStream);
                        } finally {
                            fileInputStream.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperChangePending = false;
                        Toast.makeText(Gallery116191.this,
                                R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                .show();
                    }
                }
            } else {
                if (wallpaperSupported == true) {
                    String assetUri = getAssetPath(i);
                    if ( assetUri != "" ) {
                        // wallpaperSupported is true on this branch, so the exported copy is
                        // always named "wallpaper" plus the asset's extension.
                        Uri imageUri = exportAssetToPictures(i, wallpaperSupported);
                        final File imageFile = new File(imageUri.getPath());
                        String absolutePath = imageFile.getAbsolutePath();
                        Uri mediaStoreUri = null;
                        // Looks up the MediaStore row whose DATA column equals the exported file's
                        // path. The scan broadcast runs asynchronously, so the row may not exist
                        // yet; the insert below covers that case.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.ImageColumns._ID},
                                MediaStore.Images.ImageColumns.DATA + "=? ",
                                new String[] {absolutePath}, null);
                        if ( (cursor != null) && (cursor.moveToFirst()) ) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            mediaStoreUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (imageFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, absolutePath);
                            mediaStoreUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if ( cursor != null ) {
                            cursor.close();
                        }
                        if ( mediaStoreUri != null ) {
                            // ACTION_ATTACH_DATA with an image Uri is the system "Set as" action;
                            // the "mimeType" extra repeats the type for receivers that read it
                            // there.
                            Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            wallpaperIntent.setDataAndType(mediaStoreUri, "image/*");
                            wallpaperIntent.putExtra("mimeType", "image/*");
                            Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try {
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException e) {
                                if ( WallpaperHelper.shouldShowWallpaperDialog() ) {
                                    WallpaperHelper.showWallpaperDialog(this);
                                } else {
                                    try {
                                        if (assetUri != "") {
                                            wallpaperChangePending = true;
                                            InputStream fileInputStream = getResources().getAssets().open(assetUri);
                                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(
                                                    Gallery116191.this);
                                            try {
                                                wallpaperManager.setStream(fileInputStream);
                                            } finally {
                                                fileInputStream.close();
                                            }
                                            getActivityTitleForAnalytics();
                                        }
                                    } catch (IOException e1) {
                                        wallpaperChangePending = false;
                                        Toast.makeText(Gallery116191.this,
                                                R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                                .show();
                                    } catch (NullPointerException e1) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery116191_activity_title);
    }
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }
    protected boolean getHandleCustomWindowColor() {
        return false;
    }
    /**
     * Names of the activities treated as this screen's parents, read from a string-array resource.
     */
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDetailActivity() {
        return false;
    }
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    protected boolean isToolbarEnabled() {
        return true;
    }
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The item id is the adapter position set in onCreateContextMenu, and the group id is the
     * action: 1 sets the wallpaper, 3 shares, 2 does nothing. An id of -1
     * (RecyclerView.NO_POSITION) or any other group goes to the superclass. The handled groups
     * return true.
     */
    public boolean onContextItemSelected(MenuItem item) {
        boolean rc = true;
        final int i = item.getItemId();
        if ( i == -1 ) {
            rc = super.onContextItemSelected(item);
        } else {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperSupported == true) {
                        permissionRequestCode = 2;
                        pendingItemId = i;
                        // Exporting the copy writes to shared external storage, so
                        // WRITE_EXTERNAL_STORAGE must be granted before setAsWallpaper runs.
                        if (ContextCompat.checkSelfPermission(Gallery116191.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // The rationale dialog appears when the system reports a rationale
                            // should be shown, typically after an earlier denial; only OK requests
                            // the permission, and Cancel leaves nothing pending to run.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery116191.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String permissionMessage = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener permissionListener = new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery116191.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);
                                                break;
                                        }
                                    }
                                };
                                AlertDialog permissionDialog = new AlertDialog.Builder(Gallery116191.this)
                                        .setMessage(permissionMessage)
                                        .setPositiveButton(android.R.string.ok, permissionListener)
                                        .setNegativeButton(android.R.string.cancel, permissionListener)
                                        .create();
                                permissionDialog.show();
                            } else {
                                ActivityCompat.requestPermissions(Gallery116191.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                        } else {
                            // Permission is already held, so the wallpaper is set at once without
                            // a round trip through onRequestPermissionsResult.
                            setAsWallpaper(pendingItemId);
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (shareSupported == true) {
                        Intent shareChooser = null;
                        if ( shareSupported == true ) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            String assetUriString = getAssetPath(i);
                            if ( assetUriString != "" ) {
                                intent.putExtra(Intent.EXTRA_STREAM,
                                        Uri.parse("content://com.lorlavo.muzicalwallpapers.provider.FileAssetProvider/"+assetUriString));
                                shareChooser = Intent.createChooser(intent, getString(R.string.share_using));
                            }
                        }
                        if (shareChooser != null) {
                            startActivity(shareChooser);
                        }
                    }
                    break;
                default:
                    rc = super.onContextItemSelected(item);
                    break;
            }
        }
        return rc;
    }


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered for the whole life of the activity and paired with unregisterReceiver in
        // onDestroy; without that pairing the system reports a leaked receiver.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, filter);
        if ( savedLayout == -1 ) {
            savedLayout = LayoutPreferences.getLayout(Gallery116191.this);
        }
        setToolbarTitle(R.string.Gallery116191_activity_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if ( recyclerView != null ) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // For a 1080x1920 display: min(360, 640) = 360, 1080/360 = 3 columns, 3.0 is not above
            // 3, so the size stays 1080/3 = 360. For 1920x1080: min(640, 360) = 360, 1920/360 = 5
            // but 5.33 > 5 gives 6 columns, and the size becomes 1920/6 = 320.
            thumbnailSize = Math.min((display.getWidth() / 3), (display.getHeight() / 3));
            columnCount = display.getWidth() / thumbnailSize;
            double remainderColumns = display.getWidth() / (double) thumbnailSize;
            // Rounding the column count up makes the cells shrink to fill the width rather than
            // leave a wide gap after the last column.
            if ( columnCount < remainderColumns ) {
                columnCount++;
            }
            // Recomputed from the final column count so that columns times size never exceeds the
            // width; integer division leaves at most columnCount-1 pixels unused.
            thumbnailSize = display.getWidth() / columnCount;
            // Valid because the item count comes from a fixed resource array and never changes
            // while the screen is shown.
            recyclerView.setHasFixedSize(true);
            switch (layoutStyle) {
                case 0:
                    layoutManager = new LinearLayoutManager(Gallery116191.this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(Gallery116191.this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(Gallery116191.this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            photoAdapter = new GalleryAdapter(Gallery116191.this);
            // The spacing decoration is added only for the grid style; the list style has none.
            if ( layoutStyle == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(Gallery116191.this));
            }
            recyclerView.setAdapter(photoAdapter);
        }

        // The cast requires contentAdLayout in photo_index_main to be a LinearLayout, or it throws
        // ClassCastException.
        AdLoader.loadAd(Gallery116191.this,
                (LinearLayout) findViewById(R.id.contentAdLayout));
    }
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate; a second unregister of the same
        // receiver would throw IllegalArgumentException.
        unregisterReceiver(wallpaperChangeReceiver);
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    protected void onPause() {
        super.onPause();
    }
    /**
     * Case 2 checks only the first result, since exactly one permission is requested; a denial or
     * an empty result (an interrupted request) drops the pending wallpaper action without any
     * message. Other request codes go to the superclass.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    setAsWallpaper(pendingItemId);
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
    protected void onResume() {
        super.onResume();
    }
    protected void onStart() {
        super.onStart();
    }
    protected void onStop() {
        super.onStop();
    }
    protected void setContentView()
    {
        // The layout must contain the recycler and contentAdLayout views that onCreate looks up.
        setContentView(R.layout.photo_index_main);
    }
    /**
     * Supplies one cell per entry of the photo index array. onBindViewHolder builds the asset path
     * and asks ImageCache for a drawable, handing it a ThumbnailLoadTask for the load. A drawable
     * returned at once is shown and the view tag cleared. Otherwise the tag keeps the path that
     * this cell was bound to.
     */
    public final class GalleryAdapter extends RecyclerView.Adapter {
        private Context context;
        private final LayoutInflater inflater;
        private ImageCache imageLoader = null;
        int photoIndexArrayId = R.array.Gallery116191_photo_index_files;
        /**
         * Field initialisers run before the constructor body, using the enclosing activity's
         * resources.
         */
        Resources resources = getResources();
        String[] photoNames = resources.getStringArray(photoIndexArrayId);

        public GalleryAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageCache.getInstance(context);
        }
        public final int getItemCount() {
            return photoNames.length;
        }
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
            ThumbnailViewHolder thumbnailHolder = (ThumbnailViewHolder) holder;
            if((thumbnailHolder != null) && (thumbnailHolder.thumbnail != null)) {
                String imagePath = "Gallery116191/gallery_711241_605259_116191/" + photoNames[position];
                ThumbnailLoadTask task = new ThumbnailLoadTask(thumbnailHolder.thumbnail, imagePath);
                thumbnailHolder.thumbnail.setTag(imagePath);
                BitmapDrawable drawable = imageLoader.loadDrawable(imagePath, task);
                if (drawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(drawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }
        /**
         * viewType is ignored because every cell uses the same index_grid_entry layout.
         */
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType){
            View cell = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry,parent,false);
            return new ThumbnailViewHolder(cell);
        }
        /**
         * A tap opens the detail screen, and a long press builds the context menu only when
         * wallpaper or sharing is enabled. The thumbnail gets LinearLayout square parameters of
         * thumbnailSize, so its parent in index_grid_entry is expected to be a LinearLayout.
         */
        public final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            public ThumbnailViewHolder(View view){
                super(view);
                view.setOnClickListener(this);
                if ((wallpaperSupported == true) || (shareSupported == true)) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if( thumbnail != null ) {
                    thumbnail.setLayoutParams(
                            new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }
            public final void onClick(View view) {
                // getAdapterPosition can be NO_POSITION (-1) while the adapter is updating; that
                // value is passed to the detail screen unchanged.
                int position = getAdapterPosition();
                try {
                    // The detail class is looked up by name; if it cannot be found, the exception
                    // is ignored and the tap does nothing.
                    Class detailClass = Class.forName("com.lorlavo.muzicalwallpapers.Gallery116191_Content");
                    Intent detailIntent = new Intent(Gallery116191.this, detailClass);
                    // CLEAR_TOP reuses an existing detail activity in the task, and
                    // "index_position" tells it which photo to show.
                    detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    detailIntent.putExtra("index_position", position);
                    ActivityLauncher.launch(Gallery116191.this, detailIntent);
                } catch (ClassNotFoundException e) {
                }
            }
            /**
             * Group ids 1 and 3 and the position used as item id must match the switch in
             * onContextItemSelected; a NO_POSITION position produces items that the superclass
             * handles.
             */
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuinfo) {
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if ( wallpaperSupported == true ) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareSupported == true) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
    /**
     * Shows the success toast only while a direct write is pending, then clears the flag, so
     * wallpaper changes made elsewhere produce no toast.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        public final void onReceive(Context context, Intent intent) {
            if ( wallpaperChangePending == true ) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
                        .show();
                wallpaperChangePending = false;
            }
        }
    }
}
