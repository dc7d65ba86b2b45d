/*
 * Lists the files already uploaded and lets the user pick a new file to upload or download an
 * existing one. onCreate wires ViewModel observers: a non-null file list rebuilds the RecyclerView
 * adapter, and a successful upload shows a toast and refetches the list, which comes back through
 * the same observer. Tapping the upload icon checks storage permission, opens the system picker,
 * copies the chosen file to a temporary file and sends it as a multipart part through
 * FileViewModel. progressOverlay is shown when a request starts and dismissed by the observers
 * when a result arrives.
 */
package vn.lansaria.trustedpay.file;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityUploadFileBinding;
import vn.lansaria.trustedpay.file.adapter.FileUploadAdapter;
import vn.lansaria.trustedpay.models.file.FileResponse;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.file.FileUtils;
import vn.lansaria.trustedpay.viewmodel.FileViewModel;

public class FileUploaderActivity extends BaseActivity {
    ActivityUploadFileBinding binding;

    FileUploadAdapter fileUploadAdapter;

    FileViewModel fileViewModel;
    private static final int PERMISSION_REQUEST_CODE = 1001;
    private ActivityResultLauncher<Intent> filePickerLauncher;

    ProgressOverlay progressOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUploadFileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Created before observerGetFile, which shows the overlay straight away.
        progressOverlay = new ProgressOverlay(this);
        // Initialize ViewModel
        fileViewModel = new ViewModelProvider(this).get(FileViewModel.class);


        // Observers and the picker launcher are set up during onCreate; the Activity Result API
        // requires registerForActivityResult to be called before the activity is started and
        // throws if it is called later.
        observerGetFile();
        setupClickListeners();
        observerUploadFile();
        // File picker result handler
        filePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled picker returns RESULT_CANCELED and is ignored; only a confirmed
                    // pick with data goes on to upload.
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        handleSelectedFiles(result.getData());
                    }
                }
        );

        binding.topbarLayout.topBarTitle.setText("Organization Collection Registration");
        binding.topbarLayout.backButton.setOnClickListener(view -> handleBackAction());

        // System back and the top-bar back button both go through handleBackAction, so both finish
        // with the same slide animation.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });

    }

    private void handleActionDownload() {
        // Called each time a new adapter is built, because the download listener lives on the
        // adapter and would be lost when setupRecyclerView replaces it; the overlay is passed to
        // the ViewModel with the file's uuid.
        fileUploadAdapter.setOnFileDownloadListener(file -> {
            progressOverlay.show();
            fileViewModel.downloadFileVA(FileUploaderActivity.this, file.getUuid(), progressOverlay);
        });

    }

    private void handleBackAction() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void setupRecyclerView(List<FileResponse> fileList) {
        // Initialize RecyclerView and its Adapter
        fileUploadAdapter = new FileUploadAdapter(this, fileList);
        binding.rvFileList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvFileList.setAdapter(fileUploadAdapter);
        handleActionDownload();
    }

    private void observerGetFile() {
        progressOverlay.show();
        fileViewModel.fetchListFileVA(this);

        // Every emission, successful or null, dismisses the overlay; a null list counts as a
        // failed fetch and leaves any list already shown in place.
        fileViewModel.getFileList().observe(this, fileList -> {
            if (fileList != null) {
                // Files fetched successfully, update UI
                setupRecyclerView(fileList);
            } else {
                // Handle error
                Toast.makeText(this, "Failed to fetch file list", Toast.LENGTH_SHORT).show();
            }
            progressOverlay.dismiss();
        });
    }



    private void observerUploadFile() {

        // Only a non-null response triggers the success toast and the refetch; the overlay is
        // dismissed either way, and the refetched list arrives through the observer from
        // observerGetFile.
        fileViewModel.getUploadFileResponse().observe(this, uploadFileResponse -> {
            if (uploadFileResponse != null) {
                Single.showCustomToastSuccess(this, getString(R.string.upload_file_success));
                fileViewModel.fetchListFileVA(this);
            }
            progressOverlay.dismiss();
        });

    }

    private void setupClickListeners() {
        binding.ivUploadIcon.setOnClickListener(v -> {
            if (checkPermissions()) {
                openFilePicker();
            } else {
                requestPermissions();
            }
        });
    }

    /**
     * Only read access to external storage is checked, and only on versions that still grant it.
     */
    private boolean checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for PERMISSION_REQUEST_CODE are handled; grantResults can be empty when the
        // request is interrupted, and that case is treated like a denial.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFilePicker();
            } else {
                Toast.makeText(this, "Permission denied. Cannot access files.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is accepted; CATEGORY_OPENABLE limits the picker to Uris that can be
        // opened as a stream.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // Start the file picker activity
        filePickerLauncher.launch(Intent.createChooser(intent, "Select File"));
    }

    private void handleSelectedFiles(Intent data) {
        // Only the single Uri from getData is uploaded; nothing happens when it is null.
        Uri fileUri = data.getData();
        if (fileUri != null) {
            uploadFile(fileUri);
        }
    }

    private void uploadFile(Uri fileUri) {
        try {
            // Get file details from Uri using FileUtils
            String originalFileName = FileUtils.getFileName(this, fileUri);
            // The content is copied to a temporary File because RequestBody.create here takes a
            // File. The name is then percent-encoded as UTF-8 for the filename* parameter:
            // URLEncoder turns "my report.pdf" into "my+report.pdf", and replacing + gives
            // "my%20report.pdf".
            File file = FileUtils.createTempFileFromUri(this, fileUri, originalFileName);

            // Percent-encode the file name as UTF-8
            String utf8FileName = URLEncoder.encode(originalFileName, "UTF-8").replace("+", "%20");

            // Prepare RequestBody for file upload
            String mimeType = getContentResolver().getType(fileUri);
            // Falls back to application/octet-stream when the content resolver reports no type.
            // This media type becomes the part's Content-Type, since OkHttp rejects Content-Type
            // or Content-Length in the part headers built below.
            RequestBody requestFile = RequestBody.create(
                    MediaType.parse(mimeType != null ? mimeType : "application/octet-stream"), file);

            // Use Headers.Builder to construct headers
            Headers headers = new Headers.Builder()
                    .add("Content-Disposition", "form-data; name=\"file\"; filename*=UTF-8''" + utf8FileName)
                    .build();

            // Prepare MultipartBody.Part with the custom headers
            MultipartBody.Part filePart = MultipartBody.Part.create(headers, requestFile);

            // Show ProgressOverlay before upload starts
            progressOverlay.show();
            // The overlay is shown only after every preparation step has succeeded, so an
            // exception before this point leaves it hidden; the upload observer dismisses it.
            fileViewModel.uploadFileVA(this, filePart);


        } catch (Exception e) {
            // A failure while naming, copying or encoding the file is reported in a toast, and no
            // request is sent.
            Toast.makeText(this, "Upload failed: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


}
