/*
 * Returns an RxJava function that filters each PagingData of devices against one shop id, with the
 * predicate run on the given executor.
 */
package vn.lansaria.trustedpay.utils;

import androidx.paging.PagingData;
import androidx.paging.PagingDataTransforms;

import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.Executor;

import vn.lansaria.trustedpay.models.device.Device;

public class PagingDataUtils {
    public static Function<PagingData<Device>, PagingData<Device>> filterByShopId(String shopIdInput, Executor executor) {
        return pagingData ->
                PagingDataTransforms.filter(
                        pagingData,
                        executor,
                        data -> {
                            if (data == null) return false;
                            // A device with no shop id passes for any input, so a null shopIdInput
                            // keeps only such devices, because equals(null) is false.
                            if (data.getShopId() == null) return true;
                            return data.getShopId().equals(shopIdInput);
                        }
                );
    }
}
