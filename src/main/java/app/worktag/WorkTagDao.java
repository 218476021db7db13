package app.worktag;

import java.util.List;
import java.util.Set;

/**
 * The tags of each work spec.
 */
public interface WorkTagDao {
    void setTags(String workSpecId, Set<String> tags);

    List<String> getTags(String workSpecId);
}
