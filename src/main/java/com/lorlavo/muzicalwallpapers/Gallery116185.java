/*
 * Shows a scrolling grid of photos bundled as app assets and lets the user open one, or long-press
 * it to set it as wallpaper or share it. onCreate sizes square thumbnails from the display and
 * wires a PhotoAdapter, whose view holders open a detail activity on tap and build the context
 * menu on long press. The menu item's group id chooses the action: wallpaper passes a
 * storage-permission check before setAsWallpaper, and share sends the asset through a content URI.
 * setAsWallpaper either streams the asset into WallpaperManager or copies it to a Pictures folder
 * on external storage, registers it in the media store and offers a "set as" chooser.
 * wallpaperPending is shared between the direct-set code and a receiver that lives from onCreate
 * to onDestroy and shows a success toast.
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

public class Gallery116185 extends AndromoActivity
{
    /**
     * The field is static, so every instance of this activity shares one checker.
     */
    private static AndromoActivity.ParentReachabilityChecker parentChecker = new AndromoActivity.ParentReachabilityChecker();


    /**
     * Set to 2 before a wallpaper permission request; the rationale dialog's OK button reads it as
     * its request code, so the result reaches case 2 of onRequestPermissionsResult.
     */
    int pendingPermissionRequestCode;
    /**
     * -1 means no layout preference has been read yet; onCreate loads it only on that value.
     */
    int savedLayout;
    private int selectedPosition;
    /**
     * False when DeviceCapabilities reports wallpapers as restricted; it hides the wallpaper menu
     * entry and guards the group 1 branch and setAsWallpaper.
     */
    private boolean allowWallpaper;
    private boolean allowShare;
    /**
     * True only between a direct WallpaperManager.setStream call and either its IOException or the
     * wallpaper-changed broadcast, so the success toast is shown once and only for a direct set.
     */
    private boolean wallpaperPending;
    private final BroadcastReceiver wallpaperChangedReceiver;
    /**
     * Side length in pixels of each square thumbnail, computed in onCreate and applied in every
     * PhotoViewHolder constructor.
     */
    private int thumbnailSize;
    private int columnCount;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value selects a vertical list. The
     * constructor sets it to 1.
     */
    private int layoutType;
    /**
     * Adapter position of the photo whose wallpaper action is waiting, kept so the asynchronous
     * permission result sets the same photo.
     */
    private int pendingItemId;

    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    PhotoAdapter adapter;

    public Gallery116185()
    {
        this.savedLayout = -1;
        this.selectedPosition = -1;
        // Read once per instance, so a change in restriction applies only to a newly created
        // activity.
        this.allowWallpaper = !DeviceCapabilities.isWallpaperRestricted();
        this.allowShare = true;
        this.wallpaperPending = false;
        this.wallpaperChangedReceiver = new WallpaperChangedReceiver();
        this.thumbnailSize = 0;
        this.columnCount = 0;
        this.layoutType = 1;
    }

     @Override
     protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

     @Override
     public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

     @Override
     protected boolean isToolbarEnabled() {
        return true;
    }

     @Override
     protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery116185_activity_title);
    }

     @Override
     protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

     @Override
     protected boolean getHandleCustomWindowColor() {
        return false;
    }

     @Override
     protected boolean isDetailActivity() {
        return false;
    }

     @Override
     protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered first and unregistered in onDestroy; the two calls must stay paired or the
        // receiver is leaked or unregistered twice.
        registerReceiver(this.wallpaperChangedReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        if (this.savedLayout == -1) {
            this.savedLayout = LayoutPreferences.getLayout(this);
        }
        setToolbarTitle(R.string.Gallery116185_activity_title);
        this.recyclerView =  (RecyclerView) findViewById(R.id.recycler);
        // Without a recycler view in the layout the grid setup is skipped, but the ad below still
        // loads.
        if (this.recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Square thumbnails: at least three per row, stretched to fill the screen width.
            this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Example: a 1000 x 1920 display gives min(333, 640) = 333, so 1000 / 333 = 3 columns
            // before the check below.
            this.columnCount = display.getWidth() / this.thumbnailSize;
            // Bumps the count when a partial thumbnail would remain: 1000 / 333 is about 3.003,
            // whose ceiling 4 exceeds 3, so there are 4 columns. On a 1080-wide display 1080 / 360
            // is exactly 3 and nothing changes.
            if (this.columnCount < Math.ceil(((double) display.getWidth()) / this.thumbnailSize)) {
                this.columnCount++;
            }
            // Shrinks thumbnails so the columns span the width: 1000 / 4 = 250 px. Integer
            // division can leave up to columnCount - 1 pixels unused.
            this.thumbnailSize = display.getWidth() / this.columnCount;
            // Item changes do not change the RecyclerView's own size, which lets it skip a full
            // relayout when items change.
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutType) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.adapter = new PhotoAdapter(this);
            if (this.layoutType == 1) {
                // Spacing applies only in grid mode; the list layout gets no decoration.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }
            this.recyclerView.setAdapter(this.adapter);
        }
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

     @Override
     public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

     @Override
     protected void onPause() {
        super.onPause();
    }

     @Override
     protected void onResume() {
        super.onResume();
    }

     @Override
     protected void onStart() {
        super.onStart();
    }

     @Override
     protected void onStop() {
        super.onStop();
    }

     @Override
     public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(this.wallpaperChangedReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

     @Override
     public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

     @Override
     public boolean onContextItemSelected(MenuItem item) {
        // The item id is the adapter position set in onCreateContextMenu; -1 is
        // RecyclerView.NO_POSITION, left to the superclass.
        int index = item.getItemId();
        if (index == -1) {
            return super.onContextItemSelected(item);
        }
        Intent shareIntent;
        // Group ids match onCreateContextMenu: 1 is wallpaper and 3 is share; group 2 is accepted
        // but does nothing.
        switch (item.getGroupId()) {
            case 1:
                if (this.allowWallpaper) {
                    this.pendingPermissionRequestCode = 2;
                    this.pendingItemId = index;
                    // PERMISSION_GRANTED means the permission is already granted. In that case the
                    // wallpaper is set at once and no request is made.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        setAsWallpaper(this.pendingItemId);
                        break;
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        String msg = getString(R.string.file_save_permission_request);
                        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Gallery116185.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery116185.this.pendingPermissionRequestCode);
                                        return;
                                    default:
                                        return;
                                }
                            }
                        };
                        new AlertDialog.Builder(this).setMessage(msg).setPositiveButton(android.R.string.ok, okListener).setNegativeButton(android.R.string.cancel, okListener).create().show();
                        break;
                    }
                    // Reached when no rationale is needed, as on the first request; the result
                    // arrives in onRequestPermissionsResult under code 2.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    break;
                }
                break;
            case 2:
                break;
            case 3:
                if (this.allowShare) {
                    Intent shareChooser = null;
                    if (this.allowShare) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        // An empty entry in the photo array yields "", which leaves shareChooser
                        // null so nothing is started.
                        String path = getPhotoAssetPath(index);
                        if (path != "") {
                            // The stream URI is the provider authority followed by the asset path,
                            // so the receiving app reads the asset through the provider rather
                            // than a file.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.lorlavo.muzicalwallpapers.provider.FileAssetProvider/" + path));
                            shareChooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        }
                    }
                    if (shareChooser != null) {
                        startActivity(shareChooser);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        // Returning true marks the item as handled, also for group 2 and for actions that were
        // disabled.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result array, which the platform delivers when the request is
                // cancelled, counts as denial; denial does nothing and shows no message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // pendingItemId was stored when the menu item was chosen, before the request
                    // started.
                    setAsWallpaper(this.pendingItemId);
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    /**
     * Picks one of two paths. Below SDK 9, unless WallpaperHelper forces the chooser, the asset is
     * streamed straight into WallpaperManager. Otherwise the photo is exported, found or inserted
     * in the media store, and offered through an ACTION_ATTACH_DATA chooser, with a direct set as
     * the fallback.
     */
    private void setAsWallpaper(int index) {
        String imagePath;
        if (this.allowWallpaper) {
            // Example: SDK 8 with the chooser not forced takes the direct path; SDK 8 with it
            // forced, or any SDK from 9 up, takes the chooser path.
            if (Build.VERSION.SDK_INT < 9 && !WallpaperHelper.isSetAsChooserForced()) {
                imagePath = getPhotoAssetPath(index);
                if (!(imagePath == "")) {
                    try {
                        // Set before setStream so that the wallpaper-changed broadcast finds it
                        // true and shows the success toast; the catch below clears it so a failure
                        // shows only the error toast.
                        this.wallpaperPending = true;
                        InputStream in = getResources().getAssets().open(imagePath);
                        try {
                            WallpaperManager.getInstance(this).setStream(in);
                        } finally {
                            // Closed in finally so the asset stream is released even when
                            // setStream throws.
                            in.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (this.allowWallpaper) {
                imagePath = getPhotoAssetPath(index);
                if (!(imagePath == "")) {
                    Uri exportedUri = exportPhoto(index, this.allowWallpaper);
                    File imageFile = new File(exportedUri.getPath());
                    Uri contentUri = null;
                    String path = imageFile.getAbsolutePath();
                    String[] selectionArgs =  new String[1];
                    selectionArgs[0] = path;
                    // Reuse the existing media store entry for the exported file, or register it.
                    Cursor cursor1 = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", selectionArgs, null);
                    if (cursor1 == null || !cursor1.moveToFirst()) {
                        // If the copy failed, exportPhoto deleted the file, so nothing is
                        // inserted, contentUri stays null and no chooser is shown.
                        if (imageFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put("_data", path);
                            contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                    } else {
                        // Example: an existing row with _id 42 gives the images content URI with
                        // "/42" appended.
                        contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor1.getInt(cursor1.getColumnIndex("_id"))));
                    }
                    // Closed on both branches, after its id has been read.
                    if (cursor1 != null) {
                        cursor1.close();
                    }
                    if (contentUri != null) {
                        Intent intent1 = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent1.setDataAndType(contentUri, "image/*");
                        intent1.putExtra("mimeType", "image/*");
                        Intent chooser = Intent.createChooser(intent1, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e2) {
                            // When no activity handles the chooser, either WallpaperHelper's
                            // dialog is shown and the method ends, or the wallpaper is set
                            // directly below.
                            if (WallpaperHelper.shouldShowWallpaperDialog()) {
                                WallpaperHelper.showWallpaperDialog(this);
                                return;
                            }
                            // No app handles "set as": fall back to setting the wallpaper directly.
                            try {
                                if (imagePath != "") {
                                    // Same pending-flag protocol as the direct path above.
                                    this.wallpaperPending = true;
                                    InputStream in = getResources().getAssets().open(imagePath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(in);
                                    } finally {
                                        in.close();
                                    }
                                    getActivityTitleForAnalytics();
                                }
                            } catch (IOException e3) {
                                this.wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            } catch (NullPointerException e4) {
                            }
                        }
                    }
                }
            }

        }
    }

    private Uri exportPhoto(int index, boolean forWallpaper) {
        File file = null;
        String assetPath = getPhotoAssetPath(index);
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String filename = assetUri.getLastPathSegment();
                // The extension keeps its leading dot, e.g. ".png" from "beach.png".
                String extension = filename.substring(filename.lastIndexOf("."));
                if (forWallpaper) {
                    if (filename != null && !"".equals(filename)) {
                        extension = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    } else {
                        filename = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (filename == null || "".equals(filename)) {
                    filename = "image";
                    extension = ".jpg";
                }
                File targetDirectory;
                AssetFileDescriptor assetDesc;
                Uri targetUri;
                // From SDK 8 the platform's public Pictures directory is used; older versions
                // build the same kind of path by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= 8) {
                    targetDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "MUSICAL WALLPAPERS");
                } else {
                    targetDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "MUSICAL WALLPAPERS");
                }
                if (!targetDirectory.exists()) {
                    // mkdirs also creates any missing parent directories.
                    targetDirectory.mkdirs();
                }
                String filePath = targetDirectory.getAbsolutePath();
                if (filePath != null) {
                    filePath = buildUniqueFileUrl(filePath, filename, extension);
                }
                if (filePath != null) {
                    targetUri = Uri.parse(filePath);
                    if (targetUri != null) {
                        file = new File(targetUri.getPath());
                    }
                } else {
                    targetUri = null;
                }
                if (file != null) {
                    try {
                        assetDesc = getResources().getAssets().openFd(assetPath);
                        copyAssetToFile(assetDesc, file);
                        // Asks the media scanner to index the new file so that the media store and
                        // gallery apps can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
                    } catch (IOException e) {
                        // A failed copy is logged and its partial file removed, so callers find
                        // no file at the returned URI and register nothing.
                        e.printStackTrace();
                        file.delete();
                    }
                }
                return targetUri;
            }
        }
        return null;
    }

    private String getPhotoAssetPath(int position) {
        // Positions come from the adapter, which reads Gallery116185_photo_index_files, so entry i
        // of this array is taken to be the same photo as entry i there. A position outside the
        // array throws ArrayIndexOutOfBoundsException.
        String shortFilename = getResources().getStringArray(R.array.Gallery116185_photo_files)[position];
        if (!"".equals(shortFilename)) {
            return "Gallery116185/gallery_711241_605259_116185/" + shortFilename;
        }
        return "";
    }

    // Appends a counter to the file name until it no longer collides with an existing file.
    private static String buildUniqueFileUrl(String basePath, String fileNameBase, String extension) {
        String filename = fileNameBase + extension;
        File file = new File(basePath, filename);
        int suffix = 0;
        while (file.exists()) {
            suffix += 1;
            filename = fileNameBase + suffix + extension;
            file = new File(basePath, filename);
        }
        return "file://" + basePath + File.separator + filename;
    }

    private static void copyAssetToFile(AssetFileDescriptor assetPathDescriptor, File destinationFile) throws IOException {

        BufferedInputStream in = null;
        BufferedOutputStream out = null;
       try {
            // Copies in 8 KB chunks until read returns -1 at the end of the asset.
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(assetPathDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));
           while (true) {
                int len = in.read(buffer);
                if (len == -1) {
                    break;
                }
                out.write(buffer, 0, len);
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            // Rethrown after logging so that exportPhoto's catch deletes the partial file.
            throw e2;
        } finally {
           try {

               if (in != null) {
                   in.close();
               }
               if (out != null) {
                   out.close();
               }
           }catch (IOException e3) {
               e3.printStackTrace();
               // A failure while closing is also rethrown, so it is handled like a failed copy.
               throw e3;
           }
       }
    }

    /**
     * Turns the system's wallpaper-changed broadcast into a success message for sets started by
     * this activity.
     */
    private final class WallpaperChangedReceiver extends BroadcastReceiver {
         @Override
         public final void onReceive(Context context, Intent intent) {
            // Wallpaper changes not started by a direct set here find the flag false and are
            // ignored.
            if (Gallery116185.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery116185.this.wallpaperPending = false;
            }
        }
    }

     /**
      * Supplies one thumbnail cell per entry of the photo index array; the adapter position
      * doubles as the photo index for the detail activity and the context menu.
      */
     public final class PhotoAdapter extends RecyclerView.Adapter {
        String[] fileNames;
        int fileArrayId;
        Resources resources;
    private ImageCache imageCache = null;
        private Context context;
        private final LayoutInflater inflater;

        public PhotoAdapter(Context context) {
            this.fileArrayId = R.array.Gallery116185_photo_index_files;
            this.resources = Gallery116185.this.getResources();
            this.fileNames = this.resources.getStringArray(this.fileArrayId);
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
        }

         @Override
         public final int getItemCount() {
            return this.fileNames.length;
        }

         @Override
         public final void onBindViewHolder(RecyclerView.ViewHolder photoViewHolder, int indexPosition) {
            PhotoViewHolder holder = (PhotoViewHolder) photoViewHolder;
            if (holder != null && holder.thumbnail != null) {
                // The same asset prefix as getPhotoAssetPath, so each thumbnail is keyed by its
                // full asset path.
                String imageUrl = "Gallery116185/gallery_711241_605259_116185/" + this.fileNames[indexPosition];
                ThumbnailLoadTask task = new ThumbnailLoadTask(holder.thumbnail, imageUrl);
                // The tag records the URL the view is waiting for; a cache hit clears it at once
                // because the image is already set.
                holder.thumbnail.setTag(imageUrl);
                // A null return leaves the image unset here; the task handed in carries the view
                // and URL for the load.
                BitmapDrawable cachedImage = this.imageCache.loadDrawable(imageUrl, task);
                if (cachedImage != null) {
                    holder.thumbnail.setImageDrawable(cachedImage);
                    holder.thumbnail.setTag(null);
                }
            }
        }

         @Override
         public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(itemView);
        }

        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                // allowShare is only ever set true in this class, so the listener is registered
                // for every holder.
                if (Gallery116185.this.allowWallpaper || Gallery116185.this.allowShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Makes each thumbnail a square with the side computed in onCreate, e.g. 250 x
                    // 250 px on a 1000-px-wide display.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(Gallery116185.this.thumbnailSize, Gallery116185.this.thumbnailSize));
                }
            }

             @Override
             public final void onClick(View view) {
                int position = getAdapterPosition();
                try {
                    // The detail activity is resolved by name at run time; if the class cannot be
                    // found, the tap does nothing.
                    Intent contentIntent = new Intent(Gallery116185.this, Class.forName("com.lorlavo.muzicalwallpapers.Gallery116185_Content"));
                    // CLEAR_TOP closes any activities above an existing detail activity on the
                    // back stack instead of stacking another one.
                    contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    contentIntent.putExtra("index_position", position);
                    ActivityLauncher.launch(Gallery116185.this, contentIntent);
                } catch (ClassNotFoundException e) {
                }
            }

             @Override
             public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each item's id and the group id selects the action, both
                // read back in onContextItemSelected.
                int positionId = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery116185.this.allowWallpaper) {
                    menu.add(1, positionId, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery116185.this.allowShare) {
                    menu.add(3, positionId, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
