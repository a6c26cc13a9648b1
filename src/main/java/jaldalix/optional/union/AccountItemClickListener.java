package jaldalix.optional.union;

/**
 * A tap on a row of the saved-accounts list (AccountListAdapter): the row's view and position.
 */
public interface AccountItemClickListener extends LoginWayAdapter.OnItemClickListener {
}
