package unnamed;

public class Placeholder extends ng
{
}
