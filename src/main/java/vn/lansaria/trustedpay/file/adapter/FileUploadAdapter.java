/*
 * Shows a list of files in a RecyclerView, one row per FileResponse with its file name and a
 * download button. The adapter keeps the caller's list by reference and reads its size and items
 * on every layout pass, so changes to that list appear only after the caller notifies the adapter.
 * A click passes the row's FileResponse to whatever download listener is set at click time, and
 * does nothing if none is set.
 */
package vn.lansaria.trustedpay.file.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.List;

import vn.lansaria.trustedpay.databinding.ItemFileUploadBinding;
import vn.lansaria.trustedpay.models.file.FileResponse;

public class FileUploadAdapter extends RecyclerView.Adapter<FileUploadAdapter.FileUploadViewHolder> {

  private Context context;
  private List<FileResponse> fileList;
  private OnFileDownloadListener downloadListener;

  public FileUploadAdapter(Context context, List<FileResponse> fileList) {
    this.context = context;
    this.fileList = fileList;
  }

  public void setOnFileDownloadListener(OnFileDownloadListener listener) {
    this.downloadListener = listener;
  }

  public interface OnFileDownloadListener {
    void onDownloadClicked(FileResponse file);
  }

  @NonNull
  @Override
  public FileUploadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Inflating with attachToParent false leaves attaching the row to RecyclerView.
    ItemFileUploadBinding binding = ItemFileUploadBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    return new FileUploadViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(@NonNull FileUploadViewHolder holder, int position) {
    FileResponse fileModel = fileList.get(position);
    holder.bind(fileModel, position);
  }

  @Override
  public int getItemCount() {
    return fileList.size();
  }

  public class FileUploadViewHolder extends RecyclerView.ViewHolder {
    private final ItemFileUploadBinding binding;

    public FileUploadViewHolder(ItemFileUploadBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    public void bind(FileResponse fileModel, int position) {
      String displayName = fileModel.getFileName();
      binding.tvFileName.setText(displayName);

      // The lambda captures this row's model, so rebinding a recycled holder replaces the listener
      // with one for the new item.
      binding.ibDownload.setOnClickListener(v -> {
        if (downloadListener != null) {
          downloadListener.onDownloadClicked(fileModel);
        }
      });
    }

    /**
     * Converts a byte count given as text into kilobytes with at most one decimal, e.g. "1536"
     * gives 1.5 and "1.5 KB", and "2048" gives "2 KB"; text that is not a whole number yields "0
     * KB".
     */
    public String getFileSize(String fileSize) {
      try {
        // Chuyển chuỗi fileSize thành long (dung lượng tính bằng byte)
        long sizeInBytes = Long.parseLong(fileSize);

        // Tính dung lượng tính bằng KB
        double sizeKB = sizeInBytes / 1024.0;

        // Làm tròn và trả về kết quả
        DecimalFormat df = new DecimalFormat("#.#");
        return df.format(sizeKB) + " KB";
      } catch (NumberFormatException e) {
        return "0 KB"; // Trả về 0 KB nếu không parse được
      }
    }
  }
}
