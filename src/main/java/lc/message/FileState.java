package lc.message;

/**
 * The life cycle of an SDK file, as the backend names it.
 */
public enum FileState {
    unknown,
    available,
    request_add,
    deploy_in_progress,
    deployed,
    request_remove,
    remove_in_progress,
    removed,
    rejected
}
