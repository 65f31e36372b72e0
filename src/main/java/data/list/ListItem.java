package data.list;

// named by the adapter package's ItemHolder only; no list uses it
public class ListItem
{
}
