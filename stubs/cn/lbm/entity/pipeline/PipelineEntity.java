// Stand-in for the lamp's SDK (cn.lbm), which is not available here: a device is not rebuilt.
// The recognition pipelines the connected lamp has (code 0 English, 1 Chinese, 2 Spanish,
// 3 Dutch, 4 French, 5 German, 6 Italian, 7 Portuguese).
package cn.lbm.entity.pipeline;

import java.util.ArrayList;
import java.util.List;

public class PipelineEntity {
    public List<PipeLineInfo> listPipelines = new ArrayList<>();

    public static class PipeLineInfo {
        public byte code;
    }
}
