package unnamed

/**
 * [Job] 的节点基类。
 */
public abstract class JobNodeBase<out J : Job>(job: J) : JobNode<J>(job)
